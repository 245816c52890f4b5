/*
 * Pairs a thumbnail int with an image int for one background entry.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit.model;

public class BackgroundModel {

    int backgroundThumb, Backgroundimg;

    public BackgroundModel(int backgroundThumb, int backgroundimg) {
        this.backgroundThumb = backgroundThumb;
        Backgroundimg = backgroundimg;
    }


    /**
     * Sets only the thumbnail, so getBackgroundimg returns 0 until setBackgroundimg is called.
     */
    public BackgroundModel(int backgroundThumb) {
        this.backgroundThumb = backgroundThumb;

    }

    public int getBackgroundimg() {
        return Backgroundimg;
    }

    public void setBackgroundimg(int backgroundimg) {
        Backgroundimg = backgroundimg;
    }

    public int getBackgroundThumb() {
        return backgroundThumb;
    }

    public void setBackgroundThumb(int backgroundThumb) {
        this.backgroundThumb = backgroundThumb;
    }
}
