/*
 * Outline provider for a ShapeableImageView: getOutline does nothing while shapeView.q is null,
 * otherwise creates p from q on first use, sizes it to j rounded to whole pixels, and copies p's
 * outline into the given Outline.
 */
package ui.outline;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import shape.ShapeModelDrawable;

/** Custom ViewOutlineProvider that is aware of ShapeableImageView's shape. */
public final class ShapeOutlineProvider extends ViewOutlineProvider
{

	public final ShapeableImageView shapeView;
	/**
	 * Reused across getOutline calls, so no Rect is allocated per call.
	 */
	public final Rect outlineRect = new Rect();

	public ShapeOutlineProvider(ShapeableImageView shapeView)
	{
		this.shapeView = shapeView;
	}

	@Override
	public final void getOutline(View view, Outline outline)
	{
		if (shapeView.q == null) {
			return;
		}
		if (shapeView.p == null) {
			shapeView.p = new ShapeModelDrawable(shapeView.q);
		}
		RectF destination = shapeView.j;
		destination.round(outlineRect);
		shapeView.p.setBounds(outlineRect);
		shapeView.p.getOutline(outline);
	}
}
