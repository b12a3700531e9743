/*
 * Checks ChordCatalog names and formulas, how Chord builds and matches notes, and how Note and
 * Pattern transpose, copy and resize. A note is a pitch 0 to 11 with an octave. A Pattern pairs
 * each string's note with a fret offset, where a negative offset mutes the string.
 */
import static org.junit.Assert.*;

import org.junit.Test;

// Chord names and formulas, chord notes, and transposing notes and patterns.
public class NotesAndChordsTest {

	/**
	 * Finds a chord type by its catalog name and fails with that name when none matches.
	 */
	static int type(ChordCatalog catalog, String name) {
		for (int i = 0; i < catalog.size(); i++)
			if (catalog.getName(i).equals(name))
				return i;
		throw new AssertionError(name);
	}

	@Test
	public void formulasSumTheStepsAndAltNamesAreListed() {
		ChordCatalog catalog = new ChordCatalog();
		assertEquals("1 3 5", catalog.getIntervalText(type(catalog, "Major")));
		assertEquals("1 3 5 7b 9", catalog.getIntervalText(type(catalog, "Ninth")));
		assertEquals("M, maj", catalog.getAltNames(type(catalog, "Major")));
		assertEquals("none", catalog.getAltNames(type(catalog, "Suspended second")));
	}

	@Test
	public void chordNotesStepFromTheRootAndMatchOnPitchAlone() {
		Chord chord = new Chord(0);
		// Each step adds to the previous note, wrapping at 12: 11, then 15 as 3 (Eb), then 6 (F#).
		chord.buildNotes(11, new int[] { 0, 4, 3 });
		assertEquals("B Eb F#", chord.toString());
		assertEquals(11, chord.getRoot().getPitch());
		assertTrue(chord.contains(new Note(3, 7)));
		assertFalse(chord.contains(new Note(0, 4)));
		// Silence counts as part of any chord, and other notes match by pitch whatever their
		// octave.
		assertTrue(chord.contains(Note.SILENCE));
	}

	@Test
	public void transposingCarriesWholeOctavesAndSilenceSortsLast() {
		Note b4 = new Note(11, 4);
		b4.transpose(3);
		assertEquals("D5", b4.labelWithOctave());
		// A4 gives 69, which fits (octave + 1) * 12 + pitch.
		assertEquals(69, new Note(9, 4).getMidiNote());
		assertTrue(new Note(0, 2).isBefore(Note.SILENCE));
		assertFalse(Note.SILENCE.isBefore(new Note(0, 2)));
	}

	@Test
	public void patternTransposesOnlyFrettedStringsByTheStartFret() {
		Pattern p = new Pattern(new int[] { 4, 9 }, new int[] { 2, 2 });
		assertSame(Note.SILENCE, p.transposedNote(0, -1, 5));
		assertEquals("E2", p.transposedNote(0, 0, 5).labelWithOctave());
		// An open string stays put whatever the start fret. A fretted string rises by offset plus
		// start fret, so A2 + 3 + 2 = D3, and setOffset stores that sum, 5.
		assertEquals("D3", p.transposedNote(1, 3, 2).labelWithOctave());
		p.setOffset(0, -1, 2);
		p.setOffset(1, 3, 2);
		assertEquals(5, p.getOffset(1));
		assertEquals("X D3", p.toString());
		assertEquals("D3", p.lowestNote().labelWithOctave());
		assertEquals(1, p.countActive());
	}

	@Test
	public void resizeAndCopyKeepTheirOwnNotes() {
		Pattern p = new Pattern(new int[] { 4, 9 }, new int[] { 2, 2 });
		p.resize(3);
		assertEquals("E2 A2 C4", p.toString());
		Pattern copy = new Pattern(p);
		copy.getNote(0).set(7, 3);
		copy.resize(1);
		assertEquals("G3", copy.toString());
		assertEquals("E2 A2 C4", p.toString());
	}
}
