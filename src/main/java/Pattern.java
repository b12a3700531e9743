/**
 * Holds a fixed-size set of notes, each paired with a fret offset and a weight, and derives the
 * sounding notes from them. An offset of -1 silences an entry, and a positive offset passed to
 * setOffset has the start fret added. getOffsetNote, containsNote, lowestNote, countActive and
 * toString all read the notes through their offsets. The three arrays always have length size:
 * copyFrom and resize rebuild them together and copy each Note, while setNote stores the given
 * Note itself. span is a separate setting that defaults to 4.
 */
public final class Pattern
{

    private int size;


    private int[] weights;
    

    private int[] offsets; // offset -1 means off
    private Note[] notes;

    private int span = 4;
    
    // Constructors {
    
    public Pattern()
    {
        // The default pattern has four notes with base notes 7, 0, 4 and 9, each at octave 5, and
        // all offsets 0.
        this( new int[] { 7, 0, 4, 9 }, new int[] { 5, 5, 5, 5 } );
    }
    
    public Pattern(int[] aBaseNotes, int[] aOctaves)
    {
        // aOctaves needs at least as many entries as aBaseNotes, since size comes from aBaseNotes
        // alone.
        size = aBaseNotes.length;
        offsets = new int[size];
        weights = new int[size];
        notes = new Note[size];
        for (int i = 0; i < size; i++) {
            offsets[i] = 0;
            notes[i] = new Note(aBaseNotes[i], aOctaves[i]);
            weights[i] = 1;
        }
    }
    
    public Pattern(Pattern aPattern)
    {
        copyFrom(aPattern);
    }
    
    // }
    
    // Copy / Resize {
    
    public final void copyFrom(Pattern aPattern)
    {
        // Notes are copied so later changes to either pattern do not reach the other.
        // span is not copied, so a pattern built by the copy constructor keeps the
        // default 4.
        size = aPattern.getSize();
        offsets = new int[size];
        weights = new int[size];
        notes = new Note[size];
        for (int i = 0; i < size; i++) {
            offsets[i] = aPattern.getOffset(i);
            notes[i] = new Note(aPattern.getNote(i));
            weights[i] = aPattern.getWeight(i);
        }
    }
    
    public final void resize(int newSize)
    {
        // Shrinking keeps the first newSize entries, e.g. 6 down to 4 keeps indices 0 to 3;
        // growing appends Note(0) with offset 0 and weight 1; an equal size changes nothing.
        if (newSize < getSize()) {
            int[] newOffsets = new int[newSize];
            Note[] newNotes = new Note[newSize];
            int[] newWeights = new int[newSize];
            for (int i = 0; i < newSize; i++) {
                newOffsets[i] = getOffset(i);
                newNotes[i] = new Note(getNote(i));
                newWeights[i] = getWeight(i);
            }
            size = newSize;
            offsets = newOffsets;
            notes = newNotes;
            weights = newWeights;
        }
        // After a shrink getSize() already equals newSize, so this branch cannot also run.
        if (newSize > getSize()) {
            int[] newOffsets = new int[newSize];
            Note[] newNotes = new Note[newSize];
            int[] newWeights = new int[newSize];
            for (int i = 0; i < size; i++) {
                newOffsets[i] = getOffset(i);
                newNotes[i] = new Note(getNote(i));
                newWeights[i] = getWeight(i);
            }
            for (int i = size; i < newSize; i++) {
                newOffsets[i] = 0;
                newNotes[i] = new Note(0);
                newWeights[i] = 1;
            }
            size = newSize;
            offsets = newOffsets;
            notes = newNotes;
            weights = newWeights;
        }
    }
    
    // }
    
    // Accesors {
    
    public final int getSize()
    {
        return size;
    }

    public final int getSpan()
    {
        return span;
    }
    
    private int getWeight(int i)
    {
        return weights[i];
    }
    
    // }
    
    // Mutators {

    public final void setNote(int index, Note note)
    {
        notes[index] = note;
    }

    public final void setSpan(int aSpan)
    {
        span = aSpan;
    }
    
    public final void setOffset(int index, int offset, int startFret)
    {
        // Only positive offsets get startFret added, e.g. 3 with 12 stores 15; 0 and -1 (off)
        // are stored unchanged.
        if (offset > 0) offsets[index] = offset + startFret;
        else offsets[index] = offset; // off
    }
    
    public final void copyOffsetsFrom(Pattern aPattern)
    {
        if (aPattern != null) {
            // This copies aPattern.getSize() offsets, so aPattern must not be longer than this
            // pattern; a shorter one leaves the remaining offsets as they were.
            for (int i = 0; i < aPattern.getSize(); i++) {
                offsets[i] = aPattern.getOffset(i);
            }
        }
        // reset
        else {
            // The reset sets every offset to 0, which is an active offset, not -1 (off).
            for (int i = 0; i < getSize(); i++) {
                offsets[i] = 0;
            }
        }
    }

    // }
    
    // Pattern evaluation {
    
    public final int getOffset(int index)
    {
        return offsets[index];
    }

    public final boolean containsNote(Note aNote)
    {
        boolean aFlag = false;
        for (int i = 0; i < getSize(); i++) {
            // Every entry is checked with no early exit; entries that are off are skipped by their
            // -1 offset.
            if (offsets[i] != -1) {
                Note offsetNote = new Note(notes[i], offsets[i]);
                if (offsetNote.getPitch() == aNote.getPitch() && offsetNote != Note.SILENCE)
                    aFlag = true;
            }
        }
        return aFlag;
    }
    
    public final Note getNote(int index)
    {
        return notes[index];
    }

    public final Note shiftedNote(int index, int aInterval)
    {
        Note aNote;
        // Only -1 means silence here; any other interval, including other negatives, transposes a
        // copy.
        if (aInterval != -1) {         // active note, yes
            aNote = new Note(notes[index]);
            aNote.transpose(aInterval);
        } else {
            aNote = Note.SILENCE; // silence
        }
        return aNote;
    }

    public final Note transposedNote(int index, int aInterval, int aTransposition)
    {
        Note aNote;
        if (aInterval != -1) {         // active note, yes
            aNote = new Note(notes[index]);
            // An interval of 0, or a negative other than -1, leaves the copy untransposed and
            // ignores aTransposition; e.g. interval 3 with transposition 2 transposes by 5.
            if (aInterval > 0)
                aNote.transpose(aInterval + aTransposition);
        }
        else {
            return Note.SILENCE; // silence
        }
        return aNote;
    }
    
    public final Note getOffsetNote(int index)
    {
        if (offsets[index] != -1) { // active note, yes
            return new Note(notes[index], offsets[index]);
        }
        else return Note.SILENCE; // silence
    }
    
    /**
     * Needs at least one entry, because getOffsetNote(0) is read before the loop; the labels are
     * joined with single spaces.
     */
    public final String toString()
    {
        // first pass
        String notesToString = new String(getOffsetNote(0).labelWithOctave());
        for (int i = 1; i < getSize(); i++) { 
            notesToString = notesToString + " " + getOffsetNote(i).labelWithOctave();
        }
        return notesToString;
    }
    
    public final Note lowestNote()
    {
        Note aNote = Note.SILENCE; // lowest note, as silence sorts after every note
        for (int i = 0; i < getSize(); i++) {
            if (getOffsetNote(i).isBefore(aNote))
                aNote = getOffsetNote(i);
        }
        // If every entry is off, SILENCE is returned unchanged.
        return aNote;
    }
    
    public final int countActive()
    {
        int count = 0;
        for (int i = 0; i < getSize(); i++) {
            // An entry counts when its offset note's pitch is not -1.
            if (getOffsetNote(i).getPitch() != -1) {
                count++;
            }
        }
        return count;
    }
    
}
