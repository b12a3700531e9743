/*
 * Draws the fretboard view on a white background and turns key presses into changes of the shared
 * app state. Left and right step the note, up and down step the chord type, and the game keys move
 * the start fret, each followed by rebuilding and restarting playback. Fire replays the current
 * playback without rebuilding it, and tapping the screen returns to the main form.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class FretCanvas extends Canvas
{
    StaffRenderer fretboard = new StaffRenderer();
    /**
     * Only page 0 is drawn; any other value leaves the canvas unpainted.
     */
    int page;
    
    public FretCanvas()
    {
        page = 0;
    }
    
    protected final void paint(Graphics g)
    {
        switch (page) {
            case 0: // fret position view
                g.setColor(0xFF, 0xFF, 0xFF);
                g.fillRect(0, 0, getWidth(), getHeight()); // paint background in white always
                g.setColor(0, 0, 0); // color: black
                fretboard.paint(g);
                break;
        }
    }
    
    protected final void keyPressed(int keyCode)
    {
        switch (getGameAction(keyCode)) {
            case Canvas.LEFT:
                AppState.mainForm.previousNote();
                AppState.createPlayback();
                AppState.startPlayback();
                break;
            case Canvas.RIGHT:
                AppState.mainForm.nextNote();
                AppState.createPlayback();
                AppState.startPlayback();
                break;
            case Canvas.UP:
                AppState.mainForm.previousType();
                AppState.createPlayback();
                AppState.startPlayback();
                break;
            case Canvas.DOWN:
                AppState.mainForm.nextType();
                AppState.createPlayback();
                AppState.startPlayback();
                break;
            case Canvas.FIRE:
                // Reset followed by start replays the existing sequence, since no createPlayback
                // is called here.
                AppState.playback.reset();
                AppState.startPlayback();
                break;
            // +- to change start fret
            case Canvas.GAME_A:
            case Canvas.GAME_C:
                AppState.startFret--;
                // The start fret stays within 0 to 22, the range of the fretboard form's fret
                // list; e.g. decreasing at 0 keeps 0.
                if (AppState.startFret < 0) AppState.startFret = 0;
                AppState.createPlayback();
                AppState.startPlayback();
                break;
            case Canvas.GAME_B:
            case Canvas.GAME_D:
                AppState.startFret++;
                if (AppState.startFret > 22) AppState.startFret = 22;
                AppState.createPlayback();
                AppState.startPlayback();
                break;
            }
        // The repaint runs for every key, including keys that match no case.
        repaint();
    }
    
    protected final void pointerDragged(int x, int y)
    {
        repaint();
    }
    
    protected final void pointerPressed(int x, int y)
    {
        AppState.show(AppState.mainForm);
    }

}
