/*
 * Loads three line images once and picks one of them according to a note's octave.
 */
import javax.microedition.lcdui.Image;

final class LineImages
{
    Image line1Image;
    Image line2Image;
    Image line3Image;
    
    public LineImages()
    {
        try {
            line1Image = Image.createImage("/lin1.png");
            line2Image = Image.createImage("/lin2.png");
            line3Image = Image.createImage("/lin3.png");
        }
        catch (Exception e) {
            System.err.println("Could not find image!");
        }
    }
    
    public final Image pickLineImage(Note targetNote) {
        // Octave 2 or lower gives line3, octave 3 gives line2, and octave 4 or higher gives line1.
        // An image left unloaded after a failure is returned as null.
        Image lineImage = line3Image;
        if (targetNote.getOctave() > 2) lineImage = line2Image;
        if (targetNote.getOctave() > 3) lineImage = line1Image;
        return lineImage;
    }
    
}
