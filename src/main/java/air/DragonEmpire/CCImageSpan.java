/*
 * An ImageSpan that draws a bitmap inline with text and shifts it up or down by a vertical offset
 * given in bitmap pixels. The offset is scaled by the ratio of the drawable's drawn height to the
 * bitmap's height. getSize widens the line's font metrics to fit the shifted icon, and draw places
 * the image from the line's top.
 */
package air.DragonEmpire;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CCImageSpan extends ImageSpan {

	private float mOffsetY;
	private float mScale;



	public CCImageSpan(Bitmap b, int verticalAlignment, float offsetY) {
		super(b, verticalAlignment);

		mOffsetY = offsetY;
		// Drawn height over bitmap height, e.g. a 40-pixel bitmap drawn 60 high gives 1.5, so an
		// offset of 10 becomes 15.
		mScale = (float) getDrawable().getBounds().bottom / b.getHeight();
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		final int iconOffsetY = (int) (mOffsetY * mScale);
		canvas.save();
		// Drawn from the line's top. Only a negative offset moves the drawing down. A positive
		// offset enlarges the line instead, in getSize.
		int transY = Math.max(0, -iconOffsetY);
		canvas.translate(x, top + transY);
		b.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Rect drawableRect = getDrawable().getBounds();
		final int iconOffsetY = (int) (mOffsetY * mScale);

		if (fm != null) {
			// With bounds bottom 60 and scaled offset 15, ascent is -75 and descent 0; with offset
			// -15, ascent is -45 and descent 15, giving room below the text.
			fm.ascent = Math.min(0, -drawableRect.bottom - iconOffsetY);
			fm.descent = Math.max(0, -iconOffsetY);

			fm.top = fm.ascent;
			fm.bottom = fm.descent;
		}
		return drawableRect.right;
	}
}
