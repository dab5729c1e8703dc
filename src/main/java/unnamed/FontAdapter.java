package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** The text dialog's font grid: a cell a font from assets/, showing a sample word in it. */
public class FontAdapter extends ArrayAdapter<String> {

	public FontAdapter(Context context, String[] fonts) {
		super(context, 0, fonts);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView == null ? new TextView(getContext()) : (TextView) convertView;
		cell.setText("Abc");
		cell.setTextSize(24);
		cell.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getItem(position)));
		return cell;
	}
}
