/*
 * Binds a list of NotificationItem entries to list rows and shows each entry's stored icon bytes
 * as a white-tinted image. getView inflates a new row on every call. For an entry whose package
 * equals the host app's own package, it hides the image. For any other entry, it decodes the byte
 * array into a bitmap. When the bytes are null or cannot be decoded, the row comes back with its
 * image view as the layout defines it.
 */
package com.ixdador.photo.always.shows.numbers.watchers.visisble.alltime.SerivicesAndReceiver;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdador.always.amoled.on.display.digittal.picture.clock.R;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {
    private List<NotificationItem> items;
    private Context context;

    public NotificationAdapter(List<NotificationItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View layout = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.content_notify_amoled, null);
        // The package name must be non-null, because equals is called on it below.
        final String pkg = items.get(position).getPackageName();

        ImageView imageView = (ImageView) layout.findViewById(R.id.img_noti);
        // The host app's own notifications get no icon: the view becomes GONE, so it takes no
        // space in the row.
        if (pkg.equals(context.getPackageName())) {
            imageView.setVisibility(View.GONE);
            return layout;
        }
        try {
            if (items.get(position).getIcon() != null) {
                // decodeByteArray returns null for bytes it cannot parse rather than throwing,
                // which is why the result is checked next.
                Bitmap icon = BitmapFactory.decodeByteArray(items.get(position).getIcon(), 0, items.get(position).getIcon().length);
                if (icon == null) {
                    return layout;
                }
                if (icon != null) {
                    imageView.setImageBitmap(icon);
                    // A white color filter in SRC_ATOP mode keeps the icon's alpha shape but
                    // paints every visible pixel white, so a red badge shows as a white
                    // silhouette.
                    imageView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

                }
            }
        } catch (Exception e) {
            // Any failure while decoding is printed, and the row is still returned without an
            // icon.
            e.printStackTrace();
        }

        return layout;
    }
}
