/*
 * Holds int identifiers for a frame entry, built either from thumbId and FrmId or from
 * effect_thumb alone. Each constructor leaves every other field at 0, and only effect_thumb has a
 * setter.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit.model;

public class FrameModel {

    private int Img1,Img2;

    private int effectId;
    private int effect_thumb;
    private int thumbId,FrmId;


    public FrameModel(int thumbId, int frmId) {
        this.thumbId = thumbId;
        FrmId = frmId;

    }




    public int getEffect_thumb() {
        return effect_thumb;
    }

    public void setEffect_thumb(int effect_thumb) {
        this.effect_thumb = effect_thumb;
    }

    public FrameModel(int effect_thumb) {
        this.effect_thumb = effect_thumb;
    }





    public int getThumbId() {
        return thumbId;
    }

    public int getFrmId() {
        return FrmId;
    }


}
