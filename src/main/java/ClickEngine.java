/*
 * Plays metronome clicks through an output chosen by index: sampled WAV or MP3 clips, a MIDI
 * sequence, or plain tones. initOutput loads the players and names the output. tick is called once
 * per beat and picks an accent or a normal click from a beat counter taken modulo beatsPerBar. The
 * muted flag, the volume and the counter are shared by these methods, and until players are loaded
 * tick falls back to tones.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class ClickEngine
{
    Player beatPlayer;
    Player accentPlayer;
    int beatsPerBar = 4;
    /**
     * The counter starts at 1 and tick advances it before testing, so with 4 beats the ticks give
     * 2, 3, 0, 1 and the fourth tick is the first accent.
     */
    int beatIndex = 1;
    boolean muted = false;
    boolean midiMode = false;
    int volume = 50; // defaults to 50% volume
    String outputName = "";
    
    public ClickEngine(MetronomeMaestro aMain)
    {
    }
    
    public final void setOutput(int outputIndex)
    {
        initOutput(outputIndex);
    }
    
    public final void initOutput(int outputIndex)
    {
        // Closing and clearing the players first releases the old output and lets each later
        // "beatPlayer == null" test tell whether an earlier format loaded.
        midiMode = false;
        if (beatPlayer != null) beatPlayer.close();
        if (accentPlayer != null) accentPlayer.close();
        beatPlayer = null;
        accentPlayer = null;
        // Index 0 tries every format in turn (11 kHz WAV, MP3, 8 kHz WAV, then beeps); 1 tries
        // only the two WAV sets, 2 only MP3, 3 only beeps and 4 MIDI.
        if (outputIndex == 0 || outputIndex == 1) {
            loadClips("/jpclick2-11khz.wav", "/jpclick1-11khz.wav", "audio/x-wav");
            outputName = "11 kHz sampled output";
        }
        if ((outputIndex == 0 || outputIndex == 2) && beatPlayer == null) {
            loadClips("/jpclick2-11khz.mp3", "/jpclick1-11khz.mp3", "audio/mpeg");
            outputName = "22 kHz sampled output (mp3)";
        }
        if ((outputIndex == 0 || outputIndex == 1) && beatPlayer == null) {
            loadClips("/jpclick2-8khz.wav", "/jpclick1-8khz.wav", "audio/x-wav");
            outputName = "8 kHz sampled output";
        }
        if (outputIndex == 4) {
            outputName = "MIDI";
            midiMode = true;
            // create the player
	    try {
                MidiSequenceStream aStream = new MidiSequenceStream(8, 115, new Note(0, 4));
                beatPlayer = Manager.createPlayer(aStream, "audio/midi");
                beatPlayer.realize();
            }
            catch (Exception e) {
                System.out.println(e);
            }
        }
        // Beeps need no player: with beatPlayer still null, the click methods fall back to
        // Manager.playTone.
        if (outputIndex == 0 || outputIndex == 3) {
            // Fallback to simple beeps
            if (beatPlayer == null) outputName = "Simple beeps";
        }
        // The stored level is reapplied so the newly created players get it too.
        setVolume(volume);
    }
    
    private void loadClips(String aFile1, String aFile2, String aAudioType)
    {
        // Any failure nulls both players so a half-loaded pair is never used; callers only test
        // beatPlayer.
        try {
            beatPlayer = Manager.createPlayer(this.getClass().getResourceAsStream(aFile1), aAudioType);
            accentPlayer = Manager.createPlayer(this.getClass().getResourceAsStream(aFile2), aAudioType);
            beatPlayer.realize();
            accentPlayer.realize();
        }
        catch (Exception e) {
            System.out.println(aFile1 + ", " + aFile2 + ": ");
            System.out.println(e);
            beatPlayer = null;
            accentPlayer = null;
        }
    }
    
    public final void setMuted(boolean aStatus)
    {
        muted = aStatus;
    }
    
    // This function actually plays the click
    public final void tick()
    {
        if (muted) return;
        if (! midiMode) {
            // beatsPerBar must be positive for this modulo; with 1 the result is always 0, so no
            // accent plays.
            beatIndex = (beatIndex + 1) % beatsPerBar;
            if (beatIndex == 1) playAccentClick();
            else playNormalClick();
        }
        else {
            try {
                beatIndex = (beatIndex + 1) % beatsPerBar;
                if (beatIndex == 1) {
                    // In MIDI mode one player serves both kinds of beat, so the accent differs
                    // only in loudness: volume 50 gives 50 on the accent and 25 otherwise.
                    setPlayerVolume(beatPlayer, volume); // accent
                }
                else {
                    setPlayerVolume(beatPlayer, volume/2); // lower volume
                }
                beatPlayer.start();
                System.out.println("midi beat");
            }
            catch (Exception e) {
                System.out.println(e);
            }
        }
    }
    
    private void playNormalClick()
    {
        try {
            // Without both clips the beat is a 150 ms tone at MIDI note 69, one octave below the
            // accent's note 81.
            if (beatPlayer != null && accentPlayer != null) {
                try {
                    // The other clip's resources are released before this clip is prefetched;
                    // failures in either step are ignored so that start is still tried.
                    accentPlayer.deallocate(); // release resources
                }
                catch (Exception ex) {
                }
                try {
                    beatPlayer.prefetch();
                }
                catch (Exception ex) {
                }
                beatPlayer.start();
            }
            else Manager.playTone(69, 150, volume);
        }
        catch (MediaException mx) {
            System.err.println(mx);
        }
    }
    
    private void playAccentClick()
    {
        try {
            // Same steps as playNormalClick, with the roles of the two players swapped.
            if (beatPlayer != null && accentPlayer != null) {
                try {
                    beatPlayer.deallocate(); // release resources
                }
                catch (Exception ex) {
                }
                try {
                    accentPlayer.prefetch();
                }
                catch (Exception ex) {
                }
                accentPlayer.start();
            }
            else Manager.playTone(81, 150, volume);
        }
        catch (MediaException mx) {
            System.err.println(mx);
        }
    }
    
    public final void setBeatsPerBar(int aBeats)
    {
        beatsPerBar = aBeats;
    }
    
    public final void setVolume(int aVolume)
    {
        setPlayerVolume(beatPlayer, aVolume);
        setPlayerVolume(accentPlayer, aVolume);
        // The stored level is also what tick uses in MIDI mode.
        volume = aVolume; // default for manager.playTone
    }
    
    private static void setPlayerVolume(Player aPlayer, int aVolume)
    {
        VolumeControl aVolumeControl;
        // A null player is skipped, so this can run before any clip loads; a player without a
        // VolumeControl keeps its own level.
        if (aPlayer != null) {
            aVolumeControl = (VolumeControl)aPlayer.getControl("VolumeControl");
            if (aVolumeControl != null) aVolumeControl.setLevel(aVolume);
        }
    }
    
    public final String getOutputName()
    {
        return outputName;
    }
}
