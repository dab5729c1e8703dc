package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.view.View;

/**
 * Lets the user mix a colour from red, green and blue, starting at the given one, with a swatch
 * that shows it. OK hands it to the listener.
 */
public class ColorPickerDialog {

	public interface OnColorListener {
		void onOk(ColorPickerDialog dialog, int color);

		void onCancel(ColorPickerDialog dialog);
	}

	int color;
	final AlertDialog dialog;

	public ColorPickerDialog(Context context, int color, final OnColorListener listener) {
		this.color = color;
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		final View swatch = new View(context);
		swatch.setBackgroundColor(color);
		box.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
		// One bar a channel: red at bit 16, green at 8, blue at 0. Alpha stays as given.
		for (int shift = 16; shift >= 0; shift -= 8) {
			final int channel = shift;
			SeekBar bar = new SeekBar(context);
			bar.setMax(255);
			bar.setProgress(color >> channel & 255);
			bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
					ColorPickerDialog.this.color = ColorPickerDialog.this.color & ~(255 << channel) | value << channel;
					swatch.setBackgroundColor(ColorPickerDialog.this.color);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			box.addView(bar);
		}
		dialog = new AlertDialog.Builder(context).setView(box)
				.setPositiveButton(android.R.string.ok, (d, which) -> listener.onOk(this, this.color))
				.setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel(this)).create();
	}

	public void showPicker() {
		dialog.show();
	}
}
