package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The buy dialog: an image, the remove-ads text, the unlock-all price and a button for each
 * choice, each calling its listener.
 */
public class BuyDialog extends Dialog {

    private BuyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private final BuyDialog dialog;
        private final LinearLayout buttons;
        private String imagePath;
        private String unlockAllPrice = "";
        private String removeAdText = "";
        private int priceTextColor = 0xFF000000;

        public Builder(Context context) {
            this.context = context;
            dialog = new BuyDialog(context);
            buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.VERTICAL);
        }

        public Builder setRemoveAdButton(String text, DialogInterface.OnClickListener listener) {
            return addButton(text, listener);
        }

        public Builder setUnlockAllButton(String text, DialogInterface.OnClickListener listener) {
            return addButton(text, listener);
        }

        public Builder setDetailButton(String text, DialogInterface.OnClickListener listener) {
            return addButton(text, listener);
        }

        public Builder setCloseListener(DialogInterface.OnClickListener listener) {
            return addButton(context.getString(android.R.string.cancel), listener);
        }

        public Builder setImagePath(String assetPath) {
            imagePath = assetPath;
            return this;
        }

        public Builder setUnlockAllPrice(String price) {
            unlockAllPrice = price;
            return this;
        }

        public Builder setRemoveAdText(String text) {
            removeAdText = text;
            return this;
        }

        public Builder setPriceTextColor(int color) {
            priceTextColor = color;
            return this;
        }

        private Builder addButton(String text, final DialogInterface.OnClickListener listener) {
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, buttons.indexOfChild(v));
                }
            });
            buttons.addView(button);
            return this;
        }

        public BuyDialog build() {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            ImageView image = new ImageView(context);
            try {
                image.setImageBitmap(BitmapFactory.decodeStream(context.getAssets().open(imagePath)));
            } catch (Exception e) {
                image.setVisibility(View.GONE);
            }
            content.addView(image);
            TextView removeAd = new TextView(context);
            removeAd.setText(removeAdText);
            content.addView(removeAd);
            TextView price = new TextView(context);
            price.setText(unlockAllPrice);
            price.setTextColor(priceTextColor);
            content.addView(price);
            content.addView(buttons);
            dialog.setContentView(content);
            return dialog;
        }
    }
}
