/*
 * Hosts a two-page tabbed screen that pairs a chat fragment with an image gallery fragment in a
 * ViewPager whose tabs use custom icon views. onCreate builds the pager through setupViewPager and
 * the nested ViewPagerAdapter, then calls startServices. startServices checks storage write
 * permission, creates the backup folder and log files when allowed, and starts the image observer
 * service. A banner ad loads only when a network connection is reported. onActivityResult keeps a
 * persistable read/write grant on a returned URI for request code 500 and records that in TinyDB.
 */
package com.bramerel.recovery.video.file.recovery.activities

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.solnonia.datarecover.deleted.message.recovery.fragments.WhatsApp_fragment
import com.bramerel.recovery.video.file.recovery.FetchAdmobBanner
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.RecoveryApp
import com.bramerel.recovery.video.file.recovery.fragments.ImageGallery
import com.bramerel.recovery.video.file.recovery.service.ImageMediaObserverService
import com.bramerel.recovery.video.file.recovery.utils.TinyDB
import com.bramerel.recovery.video.file.recovery.utils.isInternetonnected
import java.io.File

class WtsappChatsActivity : AppCompatActivity() {
    lateinit var header:ConstraintLayout
     var viewPager: ViewPager? = null;
    var viewPagerAdapter : ViewPagerAdapter? = null

    /**
     * Both log files live in the app's private filesDir; createBackupsImages creates them empty if
     * they are absent.
     */
    private val msgLogFileName = "msgLog.txt"
    private val signalMsgLogFileName = "signalMsgLog.txt"

    /**
     * Backup folder three levels under the external storage root; createBackupsImages only makes
     * it when write permission is granted and the SDK is Q or lower.
     */
    private val whatsDeleted = File(
        Environment.getExternalStorageDirectory(),
        "WhatsAppDeletedRecovery" + File.separator + "WhatsApp Deleted" + File.separator + "Images"
    )


    var statusObjectsList = ArrayList<Any>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wtsapp_chats)
 
        viewPager = findViewById<ViewPager>(R.id.fLayout)!!
        viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        // The field must be assigned on the line above first, because setupViewPager dereferences
        // viewPagerAdapter with !! and would throw while it is still null.
        setupViewPager(viewPager!!,WhatsApp_fragment(), ImageGallery())
        // A limit of 2 keeps up to two pages retained on each side, so with only two pages neither
        // fragment's view is destroyed when swiping.
        viewPager!!.offscreenPageLimit = 2

        val tabLayout: TabLayout = findViewById(R.id.tabLayout)
        // This builds the tabs from the adapter's page titles ("Chats", "Media"), so it has to run
        // before the getTabAt calls below, which would otherwise return null.
        tabLayout.setupWithViewPager(viewPager)

        
        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        
        val v = inflater.inflate(R.layout.custom_tabs_view, null, false)
        val tabOne = v.findViewById<LinearLayout>(R.id.ll)
        val tabTwo = v.findViewById<LinearLayout>(R.id.l2)
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.setCustomView(tabOne)
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)?.setCustomView(tabTwo)
        val tabIcon1 = tabOne.findViewById<ImageView>(R.id.tab_txt1)
        val tabIcon2 = tabTwo.findViewById<ImageView>(R.id.tab_txt2)

        
        // Swiping re-selects the matching tab; both branches assign the same pair of drawables, so
        // the icons look the same on either page.
        viewPager!!.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                findViewById<TabLayout>(R.id.tabLayout).getTabAt(position)!!.select()
                
                when (position) {
                    0 -> {
                        tabIcon1.setImageResource(R.drawable.ic_cnv)
                        tabIcon2.setImageResource(R.drawable.ic_media)

                    }

                    1 -> {
                        tabIcon1.setImageResource(R.drawable.ic_cnv)
                        tabIcon2.setImageResource(R.drawable.ic_media)

                    }

                }
            }
        })
        // Runs after the pager is built; if folder or log creation fails, a toast is shown on this
        // screen.
        startServices()
        findViewById<ImageView>(R.id.goingBack).setOnClickListener {
            this.finish()
        }
        // The banner is requested only when isInternetonnected reports a connection; otherwise the
        // ad view is left as inflated.
        if (isInternetonnected(this)) {
            FetchAdmobBanner.loadBanner(this, findViewById(R.id.banner_wtspp))
        }




    }



    /**
     * Builds a fresh adapter and attaches it to the pager given as a parameter.
     */
    private fun setupViewPager(
        viewPager: ViewPager,
        fragment: Fragment,
        fragment2: Fragment
    ) {


        val adapter = ViewPagerAdapter(supportFragmentManager)
        TinyDB.getInstance(this).getString("loadFragment")
        

        
        
            // Insertion order fixes the positions: index 0 is the chat page and index 1 is the
            // media page, matching getItem and the tab order.
            adapter.addFragment(fragment, "Chats")
            adapter.addFragment(fragment2, "Media")
            
            viewPager.adapter = adapter
            viewPagerAdapter!!.notifyDataSetChanged()

    }





    /**
     * Keeps two parallel lists where index i in each describes the same page; addFragment and
     * updatelist keep them the same length.
     */
    class ViewPagerAdapter(manager: FragmentManager) :
        FragmentStatePagerAdapter(manager) {
        private val mFragmentList: MutableList<Fragment> =
            ArrayList()
        private val mFragmentTitleList: MutableList<String> =
            ArrayList()
        var one : Fragment? = null
        var two : Fragment? = null
        var three : Fragment? = null
        
        /**
         * The first request for position 0 or 1 caches the list entry in one or two, and later
         * calls return that same instance. Any other position gets a new ImageGallery, though
         * getCount limits positions to the list size.
         */
        override fun getItem(pos: Int): Fragment {
            
            return when(pos){
                0 -> {
                    if (one == null){
                        one = mFragmentList[0]
                    }

                    one!!
                }
                1 -> {
                    if (two == null){
                        two = mFragmentList[1]
                    }
                    two!!
                }
                else -> ImageGallery()
            
            }
        }

        /**
         * The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged does not recreate
         * existing pages.
         */
        override fun getItemPosition(`object`: Any): Int {
            
            return super.getItemPosition(`object`)

        }

        /**
         * After setupViewPager this is 2, so the pager only asks for positions 0 and 1.
         */
        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            TinyDB.getInstance(RecoveryApp.appContext).getString("loadFragment")
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        /**
         * A position past the title list throws IndexOutOfBoundsException.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }

        /**
         * Replaces both lists wholesale, then notifies the pager; callers must pass lists of equal
         * length, or getPageTitle and getItem disagree.
         */
        fun updatelist(albumslist: ArrayList<Fragment>, tList: ArrayList<String>) {
            mFragmentList.clear()
            mFragmentTitleList.clear()
            mFragmentList.addAll(albumslist)
            mFragmentTitleList.addAll(tList)
            notifyDataSetChanged()
        }
    }



    /**
     * The permission check runs first, so folders and logs exist before the observer service is
     * started.
     */
    fun startServices(){

            chkPermision()

        startImagesSevice()

    }

    /**
     * The service is started unconditionally, then the running-services list is checked. If it is
     * listed, startService is sent again (a second start request); if not, stopService is called.
     */
    fun startImagesSevice() {
        val context = this@WtsappChatsActivity
        val imageObserver = Intent(context, ImageMediaObserverService::class.java)
        startService(imageObserver)
        if (isServiceRunning(context, ImageMediaObserverService::class.java)) {
            startService(imageObserver)
        } else {
            stopService(imageObserver)
        }
    }

    /**
     * exists() short-circuits each check, so creation is attempted only when the target is
     * missing, and a toast appears only when that creation fails.
     */
    private fun createBackupsImages() {

        //create whatsDeleted in phone external storage
        if ((!this@WtsappChatsActivity.whatsDeleted.exists() && !this@WtsappChatsActivity.whatsDeleted.mkdirs())) {
            Toast.makeText(
                applicationContext,
                getString(R.string.create_backup_dir_failed),
                Toast.LENGTH_SHORT
            ).show()
        }

        if ((!File(filesDir, msgLogFileName).exists() && !File(filesDir, msgLogFileName).createNewFile())) {
            Toast.makeText(applicationContext, getString(R.string.create_msg_log_failed),
                Toast.LENGTH_SHORT).show()
        }

        if ((!File(filesDir, signalMsgLogFileName).exists() && !File(
                filesDir, signalMsgLogFileName
            ).createNewFile())) {
            Toast.makeText(applicationContext, getString(R.string.create_msg_log_failed),
                Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * The service matches on its fully qualified class name; since Android O, getRunningServices
     * lists only the caller's own services.
     */
    private fun <T> isServiceRunning(context: Context, service: Class<T>): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return activityManager.getRunningServices(Integer.MAX_VALUE).any { it.service.className == service.name }
    }


    /**
     * Acts only when WRITE_EXTERNAL_STORAGE is already granted and the SDK is Q (API 29) or lower;
     * otherwise nothing is created and no permission is requested.
     */
    fun chkPermision(){
        if (ContextCompat.checkSelfPermission(
                this@WtsappChatsActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            if (SDK_INT <= Build.VERSION_CODES.Q) {

                createBackupsImages()

            }

        }
    }


    override fun onResume() {
        super.onResume()



    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 500 with a result intent, data.data!! throws if the intent carries no
        // URI.
        if (requestCode == 500 && data != null) {
            contentResolver.takePersistableUriPermission(
                data.data!!,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            // The stored flag lets other screens see that folder access was granted.
            TinyDB.getInstance(this).putBoolean("StatusFolderPermission", true)
        }
    }

    


}
