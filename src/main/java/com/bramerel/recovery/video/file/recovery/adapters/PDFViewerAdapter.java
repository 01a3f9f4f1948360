/*
 * Pages through a PDF in a ViewPager, giving each page slot a zoomable PhotoView whose bitmap is
 * rendered on demand from one shared PdfRenderer. instantiateItem calls getBitmap for its
 * position; getBitmap closes the page opened before, opens the requested one and renders it into a
 * new ARGB bitmap that Glide then shows. PdfRenderer allows only one open page at a time, so
 * currentPage holds that single open page between calls.
 */
package com.bramerel.recovery.video.file.recovery.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.bramerel.recovery.video.file.recovery.R;

public class PDFViewerAdapter extends PagerAdapter
{
    private PdfRenderer pdfRenderer;
    /**
     * The most recently opened page; it stays open after getBitmap returns, until the next call
     * closes it.
     */
    public PdfRenderer.Page currentPage = null;
    private Activity _activity;
    private LayoutInflater inflater;

    // constructor
    public PDFViewerAdapter(Activity activity, PdfRenderer pdfRenderer)
    {
        this._activity = activity;
        this.pdfRenderer = pdfRenderer;
    }

    @Override
    public int getCount()
    {
        return pdfRenderer.getPageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the inflated layout itself as the page key, so an identity check
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        inflater = (LayoutInflater) _activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.pdf_viewer_item, container, false);
        final PhotoView pdf_image = viewLayout.findViewById(R.id.pdf_image);
        pdf_image.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
            }
        });
        Glide.with(_activity).load(getBitmap(position)).into(pdf_image);
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The cast requires the root of pdf_viewer_item to be a ConstraintLayout, since that root
        // is the object instantiateItem returned.
        container.removeView((ConstraintLayout) object);
        Log.e("Adapter","OnDestroyItem");
    }

    public Bitmap getBitmap(int pagePosition)
    {
        // A position at or past the page count gives null instead of reaching openPage; with 3
        // pages, position 3 returns null.
        if (pdfRenderer.getPageCount() <= pagePosition)
        {
            return null;
        }

        // Use `openPage` to open a specific page in PDF.
        if (currentPage != null)
        {
            currentPage.close();
        }
        currentPage = pdfRenderer.openPage(pagePosition);

        // Important: the destination bitmap must be ARGB (not RGB).
        Bitmap bitmap = Bitmap.createBitmap(currentPage.getWidth(), currentPage.getHeight(), Bitmap.Config.ARGB_8888);

        // A null clip and a null transform render the whole page, scaled to fill the bitmap.
        currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        return bitmap;
    }
}
