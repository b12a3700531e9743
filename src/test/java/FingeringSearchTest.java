/*
 * Builds strings from SongCatalog and chords from ChordCatalog, lets Playback search them, and
 * checks the fingerings kept in its matches history. Shapes are compared through frets(), written
 * low string first with x for a muted string. The last test drives PatternHistory alone: lower
 * order first, ties in arrival order, at most ten kept, and advance wraps round.
 */
import static org.junit.Assert.*;

import org.junit.Test;

// The search for fingerings and the history that orders and caps them.
public class FingeringSearchTest {

	static Pattern instrument(int i) {
		return new SongCatalog().getStrings(i);
	}

	static Chord chord(int root, int type) {
		Chord chord = new Chord(0);
		chord.buildNotes(root, new ChordCatalog().getIntervals(type));
		return chord;
	}

	/**
	 * The search has already run when the Playback constructor returns, so setSpan must come
	 * first; the window is startFret+1 to startFret+span, so start 4 with span 4 allows frets 5 to
	 * 8 besides open and muted strings.
	 */
	static Playback search(Pattern strings, Chord chord, int startFret, int span, boolean baseNoteLowest) {
		strings.setSpan(span);
		return new Playback(strings, chord, startFret, baseNoteLowest);
	}

	static String frets(Pattern p) {
		String s = "";
		for (int i = 0; i < p.getSize(); i++)
			s += (i > 0 ? "-" : "") + (p.getOffset(i) < 0 ? "x" : "" + p.getOffset(i));
		return s;
	}

	@Test
	public void everyFingeringSoundsEachChordNoteAndNoOtherWithinTheWindow() {
		Chord a7 = chord(9, 2);
		Playback playback = search(instrument(0), a7, 4, 4, false);
		assertTrue(playback.getMatchCount() > 0);
		for (int m = 0; m < playback.getMatchCount(); m++, playback.matches.advance()) {
			Pattern p = playback.matches.getCurrent();
			for (int i = 0; i < a7.size(); i++)
				assertTrue(frets(p), p.containsNote(a7.getNote(i)));
			for (int i = 0; i < p.getSize(); i++) {
				assertTrue(frets(p), a7.contains(p.getOffsetNote(i)));
				assertTrue(frets(p), p.getOffset(i) <= 0 || (p.getOffset(i) > 4 && p.getOffset(i) <= 8));
			}
		}
	}

	@Test
	public void fullestFingeringsComeFirstAndAtMostTenAreKept() {
		Playback playback = search(instrument(0), chord(0, 0), 0, 4, false);
		assertEquals(10, playback.getMatchCount());
		assertEquals("(1/10)", playback.getPositionText());
		int muted = 0;
		for (int m = 0; m < 10; m++, playback.matches.advance()) {
			Pattern p = playback.matches.getCurrent();
			assertTrue(p.getSize() - p.countActive() >= muted);
			muted = p.getSize() - p.countActive();
		}
		// Ten advances over ten matches bring the history back round, so this is the first
		// fingering again.
		assertEquals("0-3-2-0-1-0", frets(playback.matches.getCurrent()));
		playback.matches.advance();
		assertEquals("3-3-2-0-1-0", frets(playback.matches.getCurrent()));
	}

	@Test
	public void baseNoteLowestKeepsOnlyFingeringsWithTheRootLowest() {
		Playback playback = search(instrument(0), chord(0, 0), 0, 4, true);
		assertEquals("x-3-2-0-1-0", frets(playback.matches.getCurrent()));
		for (int m = 0; m < playback.getMatchCount(); m++, playback.matches.advance())
			assertEquals(0, playback.matches.getCurrent().lowestNote().getPitch());
	}

	@Test
	public void aChordWithMoreNotesThanStringsIsNotFound() {
		// An empty history gives null from getCurrent rather than throwing.
		Playback playback = search(instrument(9), chord(0, 15), 0, 6, false);
		assertEquals(0, playback.getMatchCount());
		assertNull(playback.matches.getCurrent());
	}

	@Test
	public void historyKeepsTheTenLowestOrdersInArrivalOrderAndWraps() {
		PatternHistory history = new PatternHistory();
		for (int k = 0; k < 12; k++)
			history.push(new Pattern(new int[] { k }, new int[] { 4 }), k % 3);
		// Orders run 0, 1, 2 by k: all four order-0 and order-1 patterns stay, and k 2 and 5 take
		// the last two places while 8 and 11 are dropped; the eleventh read wraps to k 0.
		int[] kept = { 0, 3, 6, 9, 1, 4, 7, 10, 2, 5, 0 };
		for (int i = 0; i < kept.length; i++, history.advance())
			assertEquals(kept[i], history.getCurrent().getNote(0).getPitch());
		assertEquals(10, history.getCount());
	}
}
