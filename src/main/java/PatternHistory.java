/**
 * Keeps up to capacity (10 by default) copies of patterns, sorted by ascending order key, with a
 * cursor for stepping through them. push inserts a copy at its sorted place, shifting later
 * entries right and dropping the last one when full. getCurrent and advance cycle the cursor
 * modulo count, and describe shows its 1-based position.
 */
final class PatternHistory
{
    private Entry[] entries;
    private int capacity;
    private int count;
    private int index;
    
    private static class Entry
    {
        Pattern pattern;
        int order;
        Entry(Pattern aPattern, int aOrder)
        {
            pattern = new Pattern(aPattern);
            order = aOrder;
        }
    }
    
    // Constructors {
    private PatternHistory(int n)
    {
        entries = new Entry[n];
        capacity = n;
        count = 0;
        index = 0;
    }
    
    public PatternHistory()
    {
        this(10);
    }
    
    // }
    
    // Accesors {
    
    private boolean isEmpty()
    {
        if (count == 0) return true;
        else return false;
    }
    
    public final Pattern getOldest()
    {
        if (isEmpty()) return null;
        else {
            if (count == 0) System.out.println("List empty!");
            return entries[0].pattern;
        }
    }
    
    public final Pattern getCurrent()
    {
        if (isEmpty()) return null;
        else return entries[index % count].pattern;
    }
    
    public final void advance()
    {
        index = (count > 0)? (index + 1) % count : 0;
    }
    
    public final String describe()
    {
        return new String("(" + (index + 1) + "/" + count + ")");
    }
    
    public final int getCount()
    {
        return count;
    }
    
    // }
    
    // Aux Mutators
    
    private int findInsertIndex(int aOrder)
    {
        // Scanning from the end past larger orders puts equal orders after the existing ones; e.g.
        // orders 1, 3, 5 with a new 4 give index 2.
        int idx = count;
        while (idx != 0 && entries[idx-1].order > aOrder) idx--;
        return idx;
    }
    
    private void insertAt(Entry aEntry, int insertAt)
    {
        // update count first
        count++;
        if (count > capacity) count = capacity;
        
        // When full, count stays at capacity and the shift overwrites the last entry.
        for (int i = count - 1; i > insertAt; i--) {
            entries[i] = entries[i - 1];
        }
        entries[insertAt] = aEntry;
    }
    
    public final void push(Pattern p, int aOrder)
    {
        // In a full history, an order not below every stored one gives capacity here, and that
        // pattern is dropped.
        int insertIndex = findInsertIndex(aOrder);
        Entry e = new Entry(p, aOrder);
        
        // Still some room to grow
        if (insertIndex < capacity) {
            insertAt(e, insertIndex);
        }
    }

}
