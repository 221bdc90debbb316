/*
 * Draws a splash screen: a black background, a tile image repeated down the left edge every 30
 * pixels, and a title image centred at the top. Both images are loaded once in the constructor
 * from resources.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas extends Canvas {
    private int height;
    private int width;
    private Image tileImage;
    private Image titleImage;

    public SplashCanvas() {
        // The size is captured once at construction, and paint uses these stored values.
        this.height = getHeight();
        this.width = getWidth();
        try {
            this.tileImage = Image.createImage("/res/firstCanvas.png");
            this.titleImage = Image.createImage("/res/title1.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // javax.microedition.lcdui.Canvas
    public final void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.width, this.height);
        int i = 0;
        // The loop includes a row that starts exactly at the bottom edge; for a height of 90,
        // tiles start at y = 0, 30, 60 and 90.
        while (30 * i <= this.height) {
            graphics.drawImage(this.tileImage, 0, 30 * i, Graphics.TOP | Graphics.LEFT);
            i++;
        }
        // The title is drawn last so it sits over the tiles.
        graphics.drawImage(this.titleImage, this.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
    }
}
