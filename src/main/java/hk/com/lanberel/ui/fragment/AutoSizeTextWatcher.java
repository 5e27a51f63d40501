/*
 * Keeps the stock code field's text inside its width by shrinking the font one unit per pass,
 * starting from the fragment's text scale. Each edit first resets the size to that base in
 * beforeTextChanged, and onTextChanged then shrinks it until the text fits or the floor is
 * reached.
 */
package hk.com.lanberel.ui.fragment;

public final class AutoSizeTextWatcher implements android.text.TextWatcher {

	public final CnTradeInputFragment fragment;
	public final float defaultTextSize;
	public float currentTextSize;
	public final android.graphics.Rect textBounds;

	public AutoSizeTextWatcher(final CnTradeInputFragment fragment) {
		this.fragment = fragment;
		this.defaultTextSize = this.fragment.textScale;
		this.currentTextSize = this.defaultTextSize;
		this.textBounds = new android.graphics.Rect();
	}

	@Override
	public void beforeTextChanged (CharSequence s, int start, int count, int after) {
		// Resetting here lets the text grow back after characters are deleted, since onTextChanged
		// only ever shrinks.
		this.currentTextSize = this.defaultTextSize;
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, int before, final int count) {
		do {
			// The size is applied and then lowered by one. The loop exits once the stored size
			// drops below 12, so 12 is the smallest size applied when the base is 12 or more. For
			// example, base 20 applies 20, 19, … down to 12 at most.
			this.fragment.stockCodeEdit.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, this.currentTextSize--);
			
			//Repeat until the minimum text size is hit
			//or the measured text fits the view.
			this.fragment.stockCodeEdit.getPaint().getTextBounds(
				s.toString(),
				0,
				s.length(),
				this.textBounds
			);
			
		} while (this.currentTextSize >= 12
			  && this.textBounds.width() > this.fragment.stockCodeEdit.getWidth()
		);
	}

	@Override
	public void afterTextChanged(android.text.Editable e) {
	}
}
