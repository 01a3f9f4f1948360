/*
 * Shows, in a three-column grid, the images in the app's own recovery folder whose file names do
 * not appear in the WhatsApp images folder. Each onResume rescans both folders into the static
 * lists. It then compares the lists by name into filteredList, attaches a fresh adapter and
 * toggles the empty-state panel. Tapping a grid item opens the image viewer through the
 * FileListClickInterfaceStatus callback.
 */
package com.bramerel.recovery.video.file.recovery.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.recovery.video.file.recovery.R;
import com.bramerel.recovery.video.file.recovery.activities.FinalImageViewerRestorer;
import com.bramerel.recovery.video.file.recovery.adapters.ImagesAdapter;
import com.bramerel.recovery.video.file.recovery.utils.FileListClickInterfaceStatus;
import com.bramerel.recovery.video.file.recovery.utils.NavigationUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageGallery extends Fragment implements FileListClickInterfaceStatus {

    /**
     * Holds the result of filterDeletedPhotos and backs the adapter. It is cleared and refilled
     * only when both static lists exist; otherwise it keeps its previous contents.
     */
    ArrayList<String> filteredList = new ArrayList<>();

    private View view;
    /**
     * These lists are static, so they are shared by every instance and survive between resumes. A
     * scan replaces a list only when storage is mounted and its folder is a directory. Otherwise the
     * previous scan's list stays.
     */
    static ArrayList<String> whatsappImageList;
    static ArrayList<String> myAppImageList;

    /**
     * Read on API 29 and below; above that, the com.whatsapp folder under Android/media is scanned
     * instead.
     */
    private File imageRootWhatsApp = new File(Environment.getExternalStorageDirectory() + "/Whatsapp/Media/Whatsapp Images/");
    private File imageRootWhatsAppAndroid11 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images");
    /**
     * Source folder whose images become grid candidates when WhatsApp no longer has a file of the
     * same name.
     */
    private File imageRootMyApp = new File(Environment.getExternalStorageDirectory() + "/WhatsAppDeletedRecovery/WhatsApp Deleted/Images/");
    private File file;
    private File[] listFile;
    private String filepath;
    private String fileNames;
    private RecyclerView recyclerView;
    private ImagesAdapter adapter;
    private ConstraintLayout nodata;


    public ImageGallery() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.image_display, container, false);

        nodata = view.findViewById(R.id.nodata);

        return view;


    }

    @Override
    public void onResume() {
        super.onResume();
        // This adapter is never attached; setRecyclerView builds another over the same
        // filteredList and sets that one on the RecyclerView.
        adapter = new ImagesAdapter(getActivity(), filteredList, 72, this);
        adapter.notifyDataSetChanged();
        setRecyclerView();
    }

    private void setRecyclerView() {

        // Both scans must finish before the filter, because it reads the static lists they
        // rebuild. On a first resume with a folder missing, that list stays null and the filter is
        // skipped.
        fetchImageLocationAndName();
        fetchImageLocationAndNameFromWhatsAppFolder();

        if (whatsappImageList != null && myAppImageList != null)
            filterDeletedPhotos(whatsappImageList, myAppImageList);

        recyclerView = view.findViewById(R.id.imgGridRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new ImagesAdapter(getActivity(), filteredList, 72, this);
        recyclerView.setAdapter(adapter);

        // The nodata panel is hidden only when the newly attached adapter reports at least one
        // item.
        if (adapter.getItemCount() > 0) {
            nodata.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.VISIBLE);
        }
    }


    private void fetchImageLocationAndName() {

        boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

        // Getting the files from internal memory of the mobile
        if (isSDPresent) {
            file = new File(imageRootMyApp + File.separator);
        } else {
            Toast.makeText(getActivity(), "Error! No SDCARD Found!", Toast.LENGTH_SHORT).show();
        }

        // isSDPresent is tested first, so file.isDirectory() is not reached when storage is
        // unmounted, where file may still be null on a first scan. A fresh list is assigned only
        // past this check.
        if (isSDPresent && file.isDirectory()) {
            myAppImageList = new ArrayList<>();
            // File.listFiles() returns null on an I/O error or a non-directory path, and the new
            // list then stays empty.
            listFile = file.listFiles();

            if (listFile != null) {
                if (myAppImageList.size() > 0) {
                    myAppImageList.clear();
                }

                for (int i = 0; i < listFile.length; i++) {

                    // getting the absolute path of the file
                    filepath = listFile[i].getAbsolutePath();

                    // checking and storing the images into the
                    // above created array list
                    fileNames = listFile[i].getName();
                    // The extension test is case-sensitive, so a name like IMG.JPG is not
                    // collected.
                    if (fileNames.endsWith(".jpg") || fileNames.endsWith(".jpeg") || fileNames.endsWith(".png") || fileNames.endsWith(".gif")) {
                        myAppImageList.add(filepath);
                    }
                }
            }
        }
    }

    private void fetchImageLocationAndNameFromWhatsAppFolder() {

        boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

        // Getting the files from internal memory of the mobile
        if (isSDPresent) {
            // Q is API 29. Up to it, the legacy /Whatsapp/Media folder is read; above it, the
            // media folder under Android/media is read.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                file = new File(imageRootWhatsApp + File.separator);
            } else {
                file = new File(imageRootWhatsAppAndroid11 + File.separator);
            }

        } else {
            Toast.makeText(getActivity(), "Error! No SDCARD Found!", Toast.LENGTH_SHORT).show();
        }

        // This scan reuses the file, listFile, filepath and fileNames fields that
        // fetchImageLocationAndName also writes. Each scan overwrites them before reading, so
        // their earlier values do not leak through.
        if (isSDPresent && file.isDirectory()) {
            whatsappImageList = new ArrayList<>();
            listFile = file.listFiles();

            if (listFile != null) {
                if (whatsappImageList.size() > 0) {
                    whatsappImageList.clear();
                }

                for (int i = 0; i < listFile.length; i++) {

                    // getting the absolute path of the file
                    filepath = listFile[i].getAbsolutePath();

                    // checking and storing the images into the
                    // above created array list
                    fileNames = listFile[i].getName();
                    if (fileNames.endsWith(".jpg") || fileNames.endsWith(".jpeg") || fileNames.endsWith(".png") || fileNames.endsWith(".gif")) {
                        whatsappImageList.add(filepath);
                    }
                }

                Log.e("files", "=>" + whatsappImageList.size());
            }
        }
    }

    // Filter the deleted photos
    private void filterDeletedPhotos(ArrayList<String> whatsappImageList, ArrayList<String> myAppImageList) {

        boolean ImageEqualReturn = false;
        // Matching is by bare file name with equals, so paths and contents are ignored. Example:
        // the app folder holds a.jpg and b.png, and WhatsApp holds a.jpg. a.jpg finds a match and
        // is skipped, while b.png goes into filteredList. An empty app folder just leaves the list
        // cleared.
        filteredList.clear();
        // Image and Whatsapp Image
        if (myAppImageList.size() > 0) { // my app have images

            // Each app image is checked against every WhatsApp image, so the work grows with the
            // product of the two list sizes. The inner loop stops at the first name match.
            for (int j = 0; j < myAppImageList.size(); j++) {
                ImageEqualReturn = false;
                for (int i = 0; i < whatsappImageList.size(); i++) {
                    File file = new File(myAppImageList.get(j));
                    File WhatsappFile = new File(whatsappImageList.get(i));
                    String ImageName = WhatsappFile.getName();
                    String MyAppName = file.getName();

                    if (ImageName.equals(MyAppName)) {
                        ImageEqualReturn = true;
                        break;
                    }

                }

                // Added only when no WhatsApp file shares its name.
                if (!ImageEqualReturn) {
                    filteredList.add(myAppImageList.get(j));
                }

            }
        }
    }

    @Override
    public void getPositionStatus(int position, File file) {
        // Opens the image detail screen with the tapped file's path and position, tagged with the
        // restored-image action.
        NavigationUtils.INSTANCE.navigateToImageDetailActivity(getActivity(), file.getPath(), position, FinalImageViewerRestorer.Companion.getACTION_RESTORED_IMG());
    }
}
