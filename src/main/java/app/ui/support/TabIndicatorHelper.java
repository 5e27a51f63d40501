/*
 * Gathers several unrelated callbacks behind one class, with kind choosing what g builds.
 * getTabIndicatorBounds computes a tab's indicator rectangle, and updateIndicator reads it for the
 * start and end tabs to move the indicator drawable. d adds system insets to a saved padding and
 * applies it, and b chooses between two module versions. setCardElevation updates a card drawable
 * and then recomputes padding through updatePadding.
 */
package app.ui.support;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.internal.k0_2;
import com.google.android.material.internal.o0_2;
import com.google.android.material.internal.p0_2;
import com.google.android.material.tabs.TabLayout;

import java.util.WeakHashMap;

import r1.f1_2;
import r1.l2_2;

public class TabIndicatorHelper implements k.a_2, j4.e_2, b6.e_2, app.fingerprint.ErrorCallback, o0_2, w9.c_2 {
	public final int kind;
	public static TabIndicatorHelper instance;

	public static RectF getTabIndicatorBounds(TabLayout layout, View tabView) {
		RectF indicatorBounds;
		// A null tab gives an empty rectangle; a full-width indicator, or a tab that is not a
		// v5.i_2, uses the whole tab's bounds.
		if (tabView == null) {
			indicatorBounds = new RectF();
		} else if (!layout.isTabIndicatorFullWidth() && tabView instanceof v5.i_2) {
			v5.i_2 tabViewContentView = (v5.i_2) tabView;
			View[] contentViews = new View[]{tabViewContentView.g, tabViewContentView.h, tabViewContentView.k};

			// compute contentWidth
			int minX = 0;
			int maxX = 0;
			boolean init0 = false;

			// Takes the horizontal union of the visible children among three. The flag lets the
			// first visible child seed both ends, so 0 is never mistaken for an edge; with no
			// visible child, width and height stay 0.
			for (int i = 0; i < 3; i++) {
				View contentView = contentViews[i];
				if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
					if (init0) {
						minX = Math.min(minX, contentView.getLeft());
					} else {
						minX = contentView.getLeft();
					}

					if (init0) {
						maxX = Math.max(maxX, contentView.getRight());
					} else {
						maxX = contentView.getRight();
					}

					init0 = true;
				}
			}

			int contentWidth = maxX - minX;

			// compute viewHeight
			View[] contentViews2 = new View[]{tabViewContentView.g, tabViewContentView.h, tabViewContentView.k};

			int minY = 0;
			int maxY = 0;
			boolean init1 = false;

			for (int i = 0; i < 3; i++) {
				View contentView = contentViews2[i];
				if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
					if (init1) {
						minY = Math.min(minY, contentView.getTop());
					} else {
						minY = contentView.getTop();
					}

					if (init1) {
						maxY = Math.max(maxY, contentView.getBottom());
					} else {
						maxY = contentView.getBottom();
					}

					init1 = true;
				}
			}

			int viewHeight = maxY - minY;

			int left;
			int right;
			int top;
			int bottom;

			int tabContentStart = (int) k0_2.g(tabViewContentView.getContext(), 24);
			// Width is raised to at least the value k0_2.g returns for 24, so the indicator is
			// never narrower than that.
			if (contentWidth < tabContentStart) {
				contentWidth = tabContentStart;
			}

			left = tabViewContentView.getLeft();
			right = tabViewContentView.getRight();
			top = tabViewContentView.getTop();
			bottom = tabViewContentView.getBottom();

			// Centres the content box on the tab. E.g. a tab spanning 100..300 by 0..48, with
			// children spanning 150..250 by 10..38, gives centre (200, 24), half sizes 50 and 14,
			// and box 150,10 to 250,38. Integer division truncates odd sums.
			left = (left + right) / 2;
			top = (top + bottom) / 2;
			contentWidth /= 2;
			int height = viewHeight / 2;

			// contentBounds
			indicatorBounds = new RectF(left - contentWidth, top - height, left + contentWidth, top + height);

		} else {
			indicatorBounds = new RectF(tabView.getLeft(), tabView.getTop(), tabView.getRight(), tabView.getBottom());
		}

		return indicatorBounds;

	}

	@Override
	public Object a_3(Object obj) {
		return obj;
	}

	@Override
	public j4.d b(Context context, String name, j4.c_2 moduleVersionFetcher) {
		j4.d versions = new j4.d();

		// A non-zero first version selects -1 without asking for the second. Otherwise the second
		// is fetched and selects 1 only when non-zero, so c keeps its constructed value when both
		// are 0.
		versions.a = moduleVersionFetcher.a(context, name);

		if (versions.a != 0) {
			versions.c = -1;

		} else {
			versions.b = moduleVersionFetcher.b(context, name, true);

			if (versions.b != 0) {
				versions.c = 1;
			}
		}

		return versions;
	}


	public TabIndicatorHelper(int kind) {
		this.kind = kind;
	}

	@Override
	public void c(Context appContext, w9.b_2 config) {
	}

	@Override
	public l2_2 d(View view, l2_2 insets, p0_2 initialViewPadding) {
		int updatedPadding;

		updatedPadding = initialViewPadding.d;
		// Adds the insets to the caller's p0_2 in place, so passing the same object again adds
		// them twice; top padding is left unchanged.
		initialViewPadding.d = updatedPadding += insets.getSystemWindowInsetBottom();

		WeakHashMap viewCompatMap = f1_2.a;
		// Layout direction 1 is right-to-left, where start padding takes the right inset and end
		// padding the left; left-to-right is the reverse, e.g. start 16 with left inset 8 becomes
		// 24.
		boolean isRtl = view.getLayoutDirection() == 1;
		int systemWindowInsetLeft = insets.getSystemWindowInsetLeft();
		int systemWindowInsetRight = insets.getSystemWindowInsetRight();

		updatedPadding = initialViewPadding.a;

		if (isRtl) {
			updatedPadding += systemWindowInsetRight;
		} else {
			updatedPadding += systemWindowInsetLeft;
		}

		initialViewPadding.a = updatedPadding;

		initialViewPadding.c = !isRtl ? (initialViewPadding.c + systemWindowInsetRight) : (initialViewPadding.c + systemWindowInsetLeft);

		view.setPaddingRelative(initialViewPadding.a, initialViewPadding.b, initialViewPadding.c, initialViewPadding.d);
		return insets;
	}

	@Override
	public void onError(Throwable throwable) {
		throwable.getLocalizedMessage();
	}

	@Override
	public Object g(b6.w_2 container) {
		// Kinds 5 and 6 build from container.b lookups; every other kind builds s6.c_2 around the
		// m6.h_2 from container.a.
		switch (kind) {
			case 5:
				return new m6.d(container.b(m6.i_2.class));
			case 6:
				return new l6.b_2(container.b(k6.a_2.class));
		}

		return new s6.c_2((m6.h_2) container.a(m6.h_2.class));
	}

	public int getFontWeight(Object font) {
		o1.h_2 f = (o1.h_2) font;
		return f.getWeight();
	}

	public boolean isItalic2(Object font) {
		o1.h_2 f = (o1.h_2) font;
		return f.isItalic();
	}

	public boolean shouldTruncate(java.lang.CharSequence truncationText) {
		return false;
	}

	public void setCardElevation(p0.b_2 cardView, float value) {
		p0.a_2 aCard = ((p0.a_2) cardView);
		p0.c_2 roundRectangleDrawable = ((p0.c_2) aCard.getCardBackground());
		boolean useCompatPadding = aCard.getUseCompatPadding();
		boolean preventCornerOverlap = aCard.getPreventCornerOverlap();

		// The drawable is updated and invalidated only when the elevation or either flag differs,
		// but padding is recomputed on every call.
		if (value != roundRectangleDrawable.e || roundRectangleDrawable.f != useCompatPadding || roundRectangleDrawable.g != preventCornerOverlap) {
			roundRectangleDrawable.e = value;
			roundRectangleDrawable.f = useCompatPadding;
			roundRectangleDrawable.g = preventCornerOverlap;
			roundRectangleDrawable.b(null);
			roundRectangleDrawable.invalidateSelf();
		}

		updatePadding(cardView);
	}

	public void updateIndicator(TabLayout layout, View startTitle, View endTitle, float positionOffset, Drawable indicator) {
		RectF startBounds = getTabIndicatorBounds(layout, startTitle);
		RectF endBounds = getTabIndicatorBounds(layout, endTitle);

		int left = (int) startBounds.left;
		int right = (int) startBounds.right;

		// Only the left and right edges follow the two tabs, each combined with positionOffset
		// through u4.a_2.c; top and bottom keep the drawable's current bounds.
		indicator.setBounds(u4.a_2.c(left, positionOffset, (int) endBounds.left), indicator.getBounds().top, u4.a_2.c(right, positionOffset, (int) endBounds.right), indicator.getBounds().bottom);
	}

	public void updatePadding(p0.b_2 cardView) {
		p0.a_2 aCard = ((p0.a_2) cardView);

		// Without compat padding the card gets zero padding; with it, each side is the ceiling of
		// p0.d's result for the elevation, radius and corner-overlap flag, so 5.2 becomes 6.
		if (!aCard.getUseCompatPadding()) {
			aCard.a(0, 0, 0, 0);
		} else {

			float elevation = ((p0.c_2) aCard.getCardBackground()).e;
			float radius = ((p0.c_2) aCard.getCardBackground()).getRadius();


			boolean preventCornerOverlap = aCard.getPreventCornerOverlap();
			int paddingHorizontal = (int) Math.ceil(p0.d.a(elevation, radius, preventCornerOverlap));
			int paddingVertical = (int) Math.ceil(p0.d.b(elevation, radius, preventCornerOverlap));

			aCard.a(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
		}
	}
}
