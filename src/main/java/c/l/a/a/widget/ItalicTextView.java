/*
 * A text view, built in code, that applies an italic font from the app's assets. The font is read
 * through App.appContext, not through the given context.
 */
package c.l.a.a.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.peltezo.vidalhealth.Common.App;
import com.peltezo.vidalhealth.Common.Constants;

public class ItalicTextView extends TextView {
	public ItalicTextView(Context context) {
		super(context);
		context = this.getContext();
		// the typeface is loaded once and shared by all instances
		if (Constants.italicTypeface == null)
			Constants.italicTypeface = Typeface.createFromAsset(
					App.appContext.getAssets(),
					"lato_italic_regular.ttf");
		this.setTypeface(Constants.italicTypeface);
	}

}
