/*
 * Stateless image and media helpers used from screens, with no shared state between calls.
 * loadImageWithPermission checks or requests the storage or media permission before it loads.
 * Bitmaps are written to the public Pictures folder, to Downloads through MediaStore, or to the
 * app cache, and the saves differ in how they name, flush and report files. The crop, share, rate
 * and gallery helpers only build or launch intents. Results arrive later through the caller's
 * result callbacks, under request codes 1, 100 and 107 or through UCrop's own result.
 */
package app.misc

import android.graphics.Canvas
import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import io.sentry.instrumentation.file.SentryFileOutputStream
import com.yalantis.ucrop.UCrop
import androidx.fragment.app.Fragment
import app.ui.ImageShareCallback
import androidx.appcompat.app.AppCompatActivity
import app.dialog.AlertDialogBuilder
import app.ui2.GlobalLayoutAction
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import ir.soldevia.hami.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

object MediaUtils {

    /**
     * On API 23 and up, the permission checked is READ_MEDIA_IMAGES from API 33 and
     * WRITE_EXTERNAL_STORAGE below that. If it is missing, the method only requests it, with
     * request code 1, and returns without loading, so the caller must call again once access is
     * granted. Otherwise Glide loads megaStorageId as a bitmap and hands it to ImageShareCallback.
     */
    fun loadImageWithPermission(context: Context, megaStorageId: String, imageId: String) {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
                context.checkSelfPermission(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    Manifest.permission.READ_MEDIA_IMAGES
                else  Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {


            when {
                Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 -> {
                    // The cast means context must be an Activity whenever the permission is not
                    // yet granted.
                    ActivityCompat.requestPermissions(context as Activity,
                        arrayOf(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                            Manifest.permission.READ_MEDIA_IMAGES
                        else  Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                }
            }
        } else {
            val request = Glide.with(context).asBitmap()
                .load(megaStorageId)
            request.into(ImageShareCallback(1, imageId, context))
        }
    }


    /**
     * Returns false with no dialog when the uri cannot be opened. Returns false after showing
     * errorMessage in a dialog when either side is under 600 px. Returns true otherwise.
     */
    fun isImageLargeEnough(context: Context, imageUri: Uri, errorMessage: String): Boolean {
        val options = BitmapFactory.Options()
        try {
            BitmapFactory.decodeStream(context.contentResolver.openInputStream(imageUri), null, options)
        } catch (e: FileNotFoundException) {
            Log.i("ewewewewe", "isLargeSize: " + e.message)
            return false
        }

        val height = options.outHeight
        val width = options.outWidth
        // For example, an 800×500 image fails because its height is under 600, while a 600×600
        // image passes.
        if (width < 600 || height < 600) {
            AlertDialogBuilder(context)
                .apply {
                    setMessage(errorMessage)
                    setPositiveButton("باشه", null)
                    show()
                    // This return exits isImageLargeEnough itself, not just the apply block, right
                    // after the dialog is shown.
                    return false
                }
        }
        return true
    }

    /**
     * Writes to Pictures/Photoapp, or to Pictures/Photoapp/temp when temp is set. Names have
     * one-second resolution, so two saves within the same second get the same name, and the second
     * save overwrites the first.
     */
    @Throws(IOException::class)
    fun saveToPictures(context: Context, image: Bitmap, temp: Boolean): File {
        val path = if (temp) "Photoapp${File.separator}temp" else "Photoapp"
        val imagesFolder = File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES + File.separator + path
                ).path
        )

        if (!imagesFolder.exists())
            imagesFolder.mkdirs()

        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val file = File(imagesFolder, "$timeStamp.jpg")

        val outputStream = SentryFileOutputStream.Factory.create(FileOutputStream(file), file)
        image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        // Syncing the descriptor before close pushes the bytes to storage, so the scan below sees
        // the complete file.
        with(outputStream) {
            flush()
            fd.sync()
            close()
        }

        // The null callbacks make the scan fire-and-forget: it runs asynchronously, and nothing
        // reports when the file becomes visible to galleries.
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
        return file
    }

    /**
     * MediaStore.Downloads and RELATIVE_PATH need API 29 or later, so callers must be on that
     * level. The file is always written as PNG, whatever extension filename carries.
     */
    @Throws(IOException::class)
    fun saveToDownloads(context: Context, bitmap: Bitmap, filename: String) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            // IS_PENDING=1 hides the new row from other apps while the bytes are written. It is
            // reset to 0 below.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)

        // A null uri from insert means nothing is written and nothing is reported. If
        // openOutputStream returns null, the row is still marked not pending.
        uri?.let {
            resolver.openOutputStream(it)?.use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }
            values.clear()
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            resolver.update(it, values, null, null)
        }
    }

    /**
     * The file goes to the app cache, named with the current time in milliseconds. use closes the
     * stream even if compress throws.
     */
    fun saveTempImage(context: Context, myBitmap: Bitmap): File {
        val fileName = "image_${System.currentTimeMillis()}.jpg"
        val cacheDir = context.cacheDir
        val file = File(cacheDir, fileName)

        val out = SentryFileOutputStream.Factory.create(FileOutputStream(file), file)
        out.use { stream ->
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        }

        return file
    }


    /**
     * If the required store package is not installed, the method shows a toast and returns.
     * Otherwise it opens the store's details page for this app's own package.
     */
    fun rateAppOnBazaar(context: Context) {

        val packageManager = context.packageManager
        try {
            packageManager.getPackageInfo("com.farsitel.bazaar", 0)
        } catch (e: PackageManager.NameNotFoundException) {

            ToastHelper.makeToast(Toast.LENGTH_SHORT, context,
                "برای امتیاز دادن به برنامه ابتدا باید اپلیکیشن کافه بازار نصب نمایید.").show()
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_EDIT
        intent.data = Uri.parse("bazaar://details?id=${context.packageName}")
        context.startActivity(intent)
    }

    /**
     * Builds a UCrop intent with a 1:1 ratio, at most 1000×1000, a circular dimmed overlay, and no
     * frame or grid. The output is a new millisecond-named file in the cache dir, which the caller
     * reads back from UCrop's result.
     */
    fun createAvatarCropIntent(context: Context, uri: Uri): Intent {
        val options = UCrop.Options()

        options.apply {
            withAspectRatio(1F, 1F)
            withMaxResultSize(1000, 1000)
            setCircleDimmedLayer(true)
            setShowCropFrame(false)
            setShowCropGrid(false)
        }
        val timestamp = System.currentTimeMillis()
        val resultPath = context.cacheDir
        val croppedUri = Uri.fromFile(File("$resultPath", "image_$timestamp.jpg"))

        return UCrop.of(uri, croppedUri)
            .withOptions(options)
            .getIntent(context)
    }

    /**
     * Like createAvatarCropIntent, but caps output at 600×600, the same minimum isImageLargeEnough
     * enforces. It uses a rectangular overlay and names the output file .png.
     */
    fun createCropIntent(activity: FragmentActivity, uri: Uri): Intent {
        val options = UCrop.Options()

        options.apply {
            setCircleDimmedLayer(false)
            setShowCropFrame(false)
            withMaxResultSize(600, 600)
            withAspectRatio(1F, 1F)
        }
        val croppedUri = Uri.fromFile(File(activity.cacheDir, "image_" + System.currentTimeMillis() + ".png"))

        return UCrop.of(uri, croppedUri)
            .withOptions(options)
            .getIntent(activity)
    }


    /** Caches what [activity] shows now (its window drawn to a bitmap) and returns the file's uri. */
    fun cacheBitmapUri(activity: Activity): Uri {
        val view = activity.window.decorView
        // createBitmap throws on a zero width or height. Clamping to 1 means a window that has not
        // been laid out yet gives a blank 1×1 bitmap instead of a crash.
        val image = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(image))
        return cacheBitmapUri(activity, image)
    }

    /**
     * Uri.parse on a bare absolute path yields a uri with no scheme, so consumers must treat it as
     * a file path.
     */
    fun cacheBitmapUri(context: Context, image: Bitmap): Uri {
        val file = saveBitmapToCache(context, image)
        val uri = Uri.parse(file.absolutePath)

        return uri
    }


    /**
     * Saves into cache/story as story_<millis>.jpg. On an I/O error it only prints the stack trace
     * and still returns the File, which may then be missing or incomplete.
     */
    fun saveBitmapToCache(context: Context, bitmap: Bitmap): File {
        val wallpaperDirectory = File(
            context.cacheDir, "/story/"
        )
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            val f = wallpaperDirectory.mkdir()
            if (!f) {
                Log.d("ERROR", "Cannot create a directory!")
            } else {
                wallpaperDirectory.mkdirs()
            }
        }
        // create a File object for the output file
        val outputFile = File(wallpaperDirectory, "story_" + System.currentTimeMillis() + ".jpg")
        try {
            val path = outputFile.toString()
            val fout = SentryFileOutputStream.Factory.create(FileOutputStream(path), path)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout)
            fout.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return outputFile
    }

    /**
     * The share text is R.string.share_message, formatted with the store link and the app title.
     * If no app can handle ACTION_SEND, the user gets a toast instead of an exception.
     */
    fun shareAppLink(context: Context) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT, context.getString(
                    R.string.share_message,
                    "http://cafebazaar.ir/app/${context.packageName}/?l=fa",
                    context.getString(R.string.app_title)
                )
            )
            type = "text/plain"
        }
        try {
            context.startActivity(Intent.createChooser(sendIntent, "بفرست با ..."))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, "نرم افزاری برای فرستادن موجود نیست.", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Each array entry loses its first two characters, and the rest is parsed as a hex code point.
     * For example, "0x1F600" becomes 0x1F600, then a two-char surrogate pair. An entry that fails
     * to parse adds "", so list indices stay aligned with the resource array.
     */
    fun loadEmojiCodePoints(context: Context): ArrayList<String> {
        return ArrayList<String>().apply {
            for (emoCode in context.resources.getStringArray(R.array.smiles_list)) {
                var emo = ""
                try {
                    emoCode!!.substring(2).let {
                        val emoText = Character.toChars(Integer.parseInt(it, 16))
                        emo = String(emoText)
                    }
                } catch (ignore: NumberFormatException) {
                    emo = ""
                }
                add(emo)
            }
        }
    }

    // androidx's PickVisualMediaRequest(mediaType) builder, which R8 had inlined here: images
    // only, with the library's default item limit and tab.
    public fun createPickerConfig() : PickVisualMediaRequest {
        return PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
    }

    /**
     * corner is an absolute size in pixels. For example, 16 gives every corner a 16 px rounded
     * radius with straight edges.
     */
    public fun createCornerShape(corner: Int) : ShapeAppearanceModel {

        // All corners start with zero size and setAllCornerSizes(corner) is applied last.
        return ShapeAppearanceModel.Builder().apply {
            setTopLeftCorner(RoundedCornerTreatment())
            setTopRightCorner(RoundedCornerTreatment())
            setBottomRightCorner(RoundedCornerTreatment())
            setBottomLeftCorner(RoundedCornerTreatment())
            setTopLeftCornerSize(AbsoluteCornerSize(0F))
            setTopRightCornerSize(AbsoluteCornerSize(0F))
            setBottomRightCornerSize(AbsoluteCornerSize(0F))
            setBottomLeftCornerSize(AbsoluteCornerSize(0F))
            setTopEdge(EdgeTreatment())
            setRightEdge(EdgeTreatment())
            setBottomEdge(EdgeTreatment())
            setLeftEdge(EdgeTreatment())
            setAllCornerSizes(corner.toFloat())
        }.build()
    }


    /**
     * Each call adds a new listener, so calling repeatedly registers several GlobalLayoutAction
     * instances on the same observer.
     */
    fun runOnNextLayout(view: View) {
        view.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutAction(
                2,
                view
            )
        )
    }

    /**
     * Returns silently if the fragment is detached. Otherwise it prefers the first gallery package
     * checked, then the second, and falls back to an unrestricted ACTION_PICK chooser. The result
     * comes back to the fragment under request code 100.
     */
    fun pickGalleryImage(fragment: Fragment) {
        val activity = fragment.activity ?: return
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val packageManager = activity.packageManager
        try {
            packageManager.getPackageInfo("com.sec.android.gallery3d", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            try {
                activity.packageManager.getPackageInfo("com.google.android.apps.photos", 0)
            } catch (e2: PackageManager.NameNotFoundException) {
                fragment.startActivityForResult(intent, 100)
                return
            }
            intent.setPackage("com.google.android.apps.photos")
            fragment.startActivityForResult(intent, 100)
            return
        }
        intent.setPackage("com.sec.android.gallery3d")
        fragment.startActivityForResult(intent, 100)
    }

    /**
     * Same package preference as pickGalleryImage, but started from the activity with request code
     * 107, so the two flows can be told apart in onActivityResult.
     */
    fun pickGalleryImageForActivity(activity: AppCompatActivity) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val packageManager = activity.packageManager
        try {
            packageManager.getPackageInfo("com.sec.android.gallery3d", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            try {
                activity.packageManager.getPackageInfo("com.google.android.apps.photos", 0)
            } catch (e2: PackageManager.NameNotFoundException) {
                activity.startActivityForResult(intent, 107)
                return
            }
            intent.setPackage("com.google.android.apps.photos")
            activity.startActivityForResult(intent, 107)
            return
        }
        intent.setPackage("com.sec.android.gallery3d")
        activity.startActivityForResult(intent, 107)
    }

}
