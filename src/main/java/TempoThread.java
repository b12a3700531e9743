/*
 * Runs the metronome loop on its own thread. For each beat it sleeps for most of the interval,
 * busy-waits the rest, calls the click engine's tick and shows the measured tempo. interval,
 * stopped and cycleDone are volatile because setInterval and halt write them from another thread;
 * each of those ends the inner cycle so the outer loop rereads the interval.
 */
import java.util.Date;

public final class TempoThread extends Thread
{
    volatile long interval;
    public volatile boolean stopped;
    volatile boolean cycleDone;
    TempoDisplay display;
    ClickEngine engine;
    
    public TempoThread(TempoDisplay aDisplay, ClickEngine aEngine)
    {
        interval = 500L;
        stopped = false;
        cycleDone = false;
        display = aDisplay;
        engine = aEngine;
    }
    
    public final void run()
    {
        long aSleepCompensation = 100L;
        long tempoLagCompensation = 0L;
        Date aClickEnd = null;
        while (!stopped) {
            // Sleeping 50 ms short of the interval leaves the busy-wait to hit the beat more
            // exactly; e.g. 500 ms sleeps 450.
            long aSleepTime = interval - aSleepCompensation/2;
            tempoLagCompensation = 0L;
            for (cycleDone = false; !cycleDone;) {
                try {
                    sleep(aSleepTime);
                }
                catch (Exception _ex) {
                }
                Date aBusyWaitStart = new Date();
                // busy-wait until a full interval, corrected by the accumulated lag, has passed since the last click
                if (aClickEnd != null)
                    while (new Date().getTime() < aClickEnd.getTime() + interval + tempoLagCompensation/4)
                        ;
                System.out.println("bsw " + (new Date().getTime() - aBusyWaitStart.getTime()));
                engine.tick();
                Date aPreviousClickEnd = aClickEnd;
                aClickEnd = new Date();
                if (display != null && aPreviousClickEnd != null) {
                    long aActualInterval = aClickEnd.getTime() - aPreviousClickEnd.getTime();
                    // A positive lag means the click came early, so the next busy-wait runs a
                    // quarter of the summed lag longer.
                    long aCurrentTempoLag = interval - aActualInterval;
                    System.out.println(tempoLagCompensation);
                    tempoLagCompensation += aCurrentTempoLag;
                    // A measured interval of 500 ms shows "120".
                    display.bpmText = Long.toString(60000L / aActualInterval);
                    display.repaint();
                }
            }
        }
    }
    
    public final void halt()
    {
        stopped = true;
        cycleDone = true;
    }
    
    /**
     * Ends the current cycle, so that the outer loop computes the sleep for the new interval.
     */
    public final void setInterval(long aMilliseconds)
    {
        interval = aMilliseconds;
        cycleDone = true;
    }
    
    public final void setBeatsPerBar(int aBeats)
    {
        engine.setBeatsPerBar(aBeats);
    }
}
