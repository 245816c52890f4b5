/*
 * Keeps one drawn stroke's Path, Matrix and Paint together.
 */
package ixtavan.krishnaphotosuiteditor.kanaphotosuit.model;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class PathStroke {
    Path path;
    Matrix matrix;
    Paint paint;

    /**
     * Each argument is copied, so later edits to the caller's objects leave the stroke unchanged.
     * The getters, however, return the stored copies themselves.
     */
    public PathStroke(Path path, Matrix matrix, Paint paint) {
        this.path = new Path(path);

        this.matrix = new Matrix(matrix);

        this.paint = new Paint(paint);
    }

    public Matrix getMatrix() {
        return this.matrix;
    }

    public Paint getPaint() {
        return this.paint;
    }

    public Path getPath() {
        return this.path;
    }
}
