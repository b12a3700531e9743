/*
 * Reads a MidiSequenceStream back through javax.sound.midi and lists its channel events as text,
 * so program, pitch, velocity and tick can be compared. events() expects 192 ticks per quarter
 * note and reads the first track, skipping meta events.
 */
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.Test;

// The MIDI file a chord or a single note is played from.
public class MidiSequenceStreamTest {

	// "command pitch velocity @tick" for each note and program event
	static List<String> events(MidiSequenceStream stream) throws Exception {
		Sequence sequence = MidiSystem.getSequence(stream);
		assertEquals(192, sequence.getResolution());
		Track track = sequence.getTracks()[0];
		List<String> events = new ArrayList<String>();
		for (int i = 0; i < track.size(); i++) {
			MidiEvent event = track.get(i);
			if (event.getMessage() instanceof ShortMessage) {
				ShortMessage m = (ShortMessage) event.getMessage();
				events.add(Integer.toHexString(m.getCommand()) + " " + m.getData1() + " " + m.getData2() + " @" + event.getTick());
			}
		}
		return events;
	}

	@Test
	public void chordStreamPlaysEachStringAfterTheGapWithTheProgram() throws Exception {
		Pattern ukulele = new SongCatalog().getStrings(6);
		// String 3 fretted at 3 from start fret 0 sounds 72. Note-ons (90) follow string order,
		// not pitch (67, 60, 64, 72), 20 ticks apart at velocity 127, after the c0 program change
		// to 105. Note-offs (80) fall 111 ticks apart at velocity 64.
		ukulele.setOffset(3, 3, 0);
		List<String> events = events(new MidiSequenceStream(20, 105, ukulele));
		assertEquals("c0 105 0 @0", events.get(0));
		assertEquals("[90 67 127 @0, 90 60 127 @20, 90 64 127 @40, 90 72 127 @60]", events.subList(1, 5).toString());
		assertEquals("[80 67 64 @171, 80 60 64 @282, 80 64 64 @393, 80 72 64 @504]", events.subList(5, 9).toString());
	}

	@Test
	public void singleNoteStreamSoundsTheNoteOrSilenceAtVelocityZero() throws Exception {
		List<String> note = events(new MidiSequenceStream(8, 115, new Note(0, 4)));
		assertEquals("[c0 115 0 @0, 90 60 127 @0, 80 60 64 @8]", note.subList(0, 3).toString());
		// Silence still writes a note-on, with pitch 0 and velocity 0, which MIDI treats as no
		// sound.
		List<String> silence = events(new MidiSequenceStream(8, 115, Note.SILENCE));
		assertEquals("90 0 0 @0", silence.get(1));
	}
}
