/*
 * Shows a read-only grid with one cell per month: a stock drawable, and for months with a saved
 * photo, that photo plus a month cover drawable. Photos are loaded during view creation from
 * bump_0.jpg to bump_9.jpg in the image folder, the names the upload page writes. When the page
 * becomes visible it detaches and reattaches itself; this rebuilds its view, so onViewCreated
 * rescans the folder and picks up newly saved photos.
 */
package app.pregnancy.bump;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.text.CommonUtils;


import com.peltezo.vidalhealth.Common.CommonMethods;
import com.peltezo.vidalhealth.Common.Constants;
import com.peltezo.vidalhealth.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
public class BumpPreviewFragment extends Fragment {
    public String tag = getClass().getName();
    public View rootView;
    public GridView gridView;
    /**
     * Nine cover drawables indexed by zero-based month; getView reads one only for a position that
     * has a photo.
     */
    public ArrayList<Integer> covers;
    public ArrayList<String> months = new ArrayList<>();
    public PreviewAdapter adapter;
    public HashMap<String, PreviewPhoto> photos = new HashMap<>();

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_bump_tracker_preview, viewGroup, false);
        return this.rootView;
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.gridView = (GridView) this.rootView.findViewById(R.id.photo_upload_lv);
        this.covers = new ArrayList<>();
        this.covers.add(Integer.valueOf(R.drawable.cover_m_1));
        this.covers.add(Integer.valueOf(R.drawable.cover_m_2));
        this.covers.add(Integer.valueOf(R.drawable.cover_m_3));
        this.covers.add(Integer.valueOf(R.drawable.cover_m_4));
        this.covers.add(Integer.valueOf(R.drawable.cover_m_5));
        this.covers.add(Integer.valueOf(R.drawable.cover_m_6));
        this.covers.add(Integer.valueOf(R.drawable.cover_m_7));
        this.covers.add(Integer.valueOf(R.drawable.cover_m_8));
        this.covers.add(Integer.valueOf(R.drawable.cover_m_9));
        // The grid size follows Constants.MONTHS, the same list the upload page uses.
        this.months = Constants.MONTHS;
        this.adapter = new PreviewAdapter(getActivity());
        this.gridView.setAdapter(this.adapter);
        // Uses the same ten slots and sampling as the upload page, so both pages show the same
        // files.
        for (int i = 0; i < 10; i++) {
            String string = Constants.getImageFolderPath(Boolean.valueOf(true)) + "bump_" + i + ".jpg";
            File file = new File(string);
            if (file.exists()) {
                Bitmap decodeSampledBitmap = CommonMethods.decodeSampledBitmap(file, 300, 300);
                this.photos.put(CommonUtils.concatStringInt("bump_", i), new PreviewPhoto(string, decodeSampledBitmap));
            }
        }
    }

    public class PreviewAdapter extends BaseAdapter {
        public Context context;
        public LayoutInflater inflater;

        public PreviewAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return BumpPreviewFragment.this.months.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            String imageName;
            // A new cell is inflated on every call instead of reusing the passed view.
            view = this.inflater.inflate(R.layout.item_baby_bump_preview, null);
            ImageView imageView = view.findViewById(R.id.upload_iv);
            ImageView imageView2 = view.findViewById(R.id.upload_iv2);
            ImageView imageView3 = view.findViewById(R.id.cover_iv);
            if (BumpPreviewFragment.this.photos.containsKey("bump_" + position)) {
                imageView2.setImageBitmap(BumpPreviewFragment.this.photos.get("bump_" + position).bitmap);
                // The cover index equals the photo index, so photo bump_2 gets cover_m_3.
                imageView3.setImageDrawable(getResources().getDrawable(BumpPreviewFragment.this.covers.get(position)));
            }
            // The stock drawable is one-based, as on the upload page: position 0 shows bump_1.
            int i = position + 1;
            imageName = CommonUtils.newBuilderWithString("bump_").append(i).toString();
            imageView.setImageResource(context.getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
            return view;
        }
    }

    public class PreviewPhoto {
        public Bitmap bitmap;

        public PreviewPhoto(String str, Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    /**
     * Called by the pager adapter as pages change; only a visible hint triggers the rebuild.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            FragmentManager fragmentManager = getFragmentManager();
            // run this fragment through a fragment transaction again so the preview is refreshed
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Detach destroys this fragment's view and attach creates it again, so onCreateView
            // and onViewCreated run again within one commit.
            transaction.detach(this);
            transaction.attach(this);
            transaction.commit();
        }
    }
}
