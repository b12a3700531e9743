import java.io.IOException;
import java.io.InputStream;

//a pattern's notes as a MIDI file stream.
final class MidiSequenceStream extends InputStream {

	/**
	 * Index of the next byte read() returns.
	 */
	private int pos = 0;
	// MIDI file template; note events start at index 46 and get overwritten
	int buf[] = {0x4d,0x54,0x68,0x64,0x00,0x00,0x00,0x06,0x00,0x00,0x00,0x01,0x00,0xc0
			,// Tpq: 192
			0x4d,0x54,0x72,0x6b,0x00,0x00,0x00,0x4c,0x00,0xc0,
			// program change
			0x19,// instrument
			0x00,// delta_t
			0xff,
			0x58,// time sign.
			0x04,
			0x09,
			0x03,// timing:per 8th
			0x0c,
			0x08,
			0x00,// delta_t
			0xff,
			0x51,// tempo
			0x03,
			0x17,
			0xb8,
			0x08,
			0x00,// delta_t
			0xff,
			0x59,// key sign.
			0x02,
			0x00,
			0x00,
			
			0x00,// delta_t
			0x90,//note on
			0x20,// note 32
			0x7f,// volume 127
			//next note/etc.
			0x05,// delta_t
			0x90,
			0x25,
			0x7f,
			0x05,
			0x90,
			0x30,
			0x7f,
			0x05,
			
			0x90,
			0x35,
			0x7f,
			0x05,
			0x90,
			0x35,
			0x7f,
			0x05,
			0x90,
			0x35,
			0x7f,
			//note off
			0x50,// delta_t
			0x80,
			0x20,
			0x40,
			0x05,
			0x80,
			0x25,
			0x40,
			0x05,
			0x80,
			0x30,
			0x40,
			0x05,
			0x80,
			0x30,
			0x40,
			0x05,
			0x80,
			0x35,
			0x40,
			0x05,
			0x80,
			0x35,
			0x40,
			// end of track
			0x00,
			0xff,
			0x2f,
			0x00};
	
	
	public MidiSequenceStream(int noteDelay, int program, Pattern ps) {
		writeNotes(noteDelay,ps);
		// instrument set
		buf[24] = program;
	}
	
	private void writeNotes(int noteDelay,Pattern ps){

		// The event area is fixed at 48 bytes: bc note-ons of 4 bytes, then bc note-offs. With
		// more than 6 notes the writes run past the array.
		int bc = ps.getSize();
		for (int k=0;k<bc;k++){
			int pitch = ps.getOffsetNote(k).getMidiNote();
			
			System.out.println("note:"+pitch);
			// The first note starts at once and each later one waits noteDelay ticks. Each note-off
			// comes 111 ticks after the previous event.
			writeByte(k*4,(k==0) ? 0x00 : noteDelay);// delta_t
			writeByte(k*4+1,0x90);// note on
			writeByte(k*4+2,pitch);// pitch
			writeByte(k*4+3,127);// velocity of note
			writeByte(4*bc+k*4,111);// delta_t
			writeByte(4*bc+k*4+1,0x80);// note off
			writeByte(4*bc+k*4+2,pitch);
			writeByte(4*bc+k*4+3,64);// velocity of note off
		}
		//pad remaining slots with note-off events
		for (int k=bc;k<6;k++){
			writeByte(k*8,111);// delta_t
			writeByte(k*8+1,0x80);// note off
			writeByte(k*8+2,0x01);// note 1
			writeByte(k*8+3,64);// volume 64
			writeByte(k*8+4,111);// delta_t
			writeByte(k*8+5,0x80);// note off
			writeByte(k*8+6,0x01);// note 1
			writeByte(k*8+7,64);// volume 64
		}
		
	}

	/**
	 * One note-on and note-off pair, then five pairs of zero-delay note-offs fill the remaining 40
	 * event bytes. Silence is sent with velocity 0.
	 */
	public MidiSequenceStream(int duration, int program, Note note) {
		for (int j = 0; j < 1; j++) {
			writeByte(0,0x00);// delta_t
			writeByte(1,0x90);// note on
			writeByte(2,note.getMidiNote());// pitch
			writeByte(3,(note.getPitch() != -1) ? 127 : 0);// velocity of note
			writeByte(4,duration);// delta_t
			writeByte(5,0x80);// note off
			writeByte(6,note.getMidiNote());// pitch
			writeByte(7,64);// velocity of note off

		}
		for (int i = 1; i < 6; i++) {

			writeByte(i*8,0x00);// delta_t
			writeByte(i*8+1,0x80);// note off
			writeByte(i*8+2,0x01);// note 1
			writeByte(i*8+3,64);
			writeByte(i*8+4,0x00);// delta_t
			writeByte(i*8+5,0x80);// note off
			writeByte(i*8+6,0x01);// note 1
			writeByte(i*8+7,64);// velocity of note off

		}

		// instrument set
		buf[24] = program;
		// tempo 0x2dc6c0
		buf[37] = 0x2d;
		buf[38] = 0xc6;
		buf[39] = 0xc0;
	}

	// note events start at index 46
	private void writeByte(int index, int val) {
		// Event offsets are relative to the first event byte.
		buf[index+46] = val;
	}

	//@return one byte from InputStream
	public final int read() throws IOException {
		// Values are returned unmasked, so everything written into buf must be 0 to 255.
		if (pos < buf.length) {
			pos++;
			return buf[pos - 1];
		} else
			return -1;
	}

}
