package dexloader

import android.content.Context
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/**
 * Loads the secondary dex files (classes2.dex, classes3.dex, ...) of the app's APK on virtual
 * machines that cannot do it themselves. ART (Android 5 on) loads them natively.
 */
object DexInstaller {

    /** True when the VM loads all dex files of an APK itself (VM version 2.1 or later). */
    @JvmStatic
    val vmSupportsMultidex: Boolean by lazy {
        // A missing property counts as no multidex support.
        val version = System.getProperty("java.vm.version") ?: return@lazy false
        // Uses the first major.minor match, e.g. "2.1.0" gives 2 and 1; text without one counts as
        // unsupported.
        val match = Regex("(\\d+)\\.(\\d+)(\\.\\d+)?").find(version) ?: return@lazy false
        val major = match.groupValues[1].toInt()
        val minor = match.groupValues[2].toInt()
        // E.g. 1.6.0 gives false; 2.1.0 and 3.0 give true.
        major > 2 || (major == 2 && minor >= 1)
    }

    /**
     * Copies the secondary dex files of [sourceApk] to the code cache under [dataDir] and adds them
     * to the class loader of [context].
     */
    @JvmStatic
    fun install(context: Context, sourceApk: File, dataDir: File) {
        val dexDir = File(dataDir, "code_cache/secondary-dexes")
        dexDir.mkdirs()
        val extracted = ArrayList<File>()
        ZipFile(sourceApk).use { zip ->
            var index = 2
            // Stops at the first missing index, so with no classes3.dex a classes4.dex is not
            // copied.
            while (true) {
                val entry = zip.getEntry("classes$index.dex") ?: break
                val target = File(dexDir, "classes$index.dex")
                // Overwrites a file left there by an earlier install.
                zip.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                extracted.add(target)
                index++
            }
        }
        // An APK with only classes.dex has nothing to add.
        if (extracted.isEmpty()) return
        val loader = context.classLoader
        val pathListField = Class.forName("dalvik.system.BaseDexClassLoader").getDeclaredField("pathList")
        pathListField.isAccessible = true
        val pathList = pathListField.get(loader)
        // Without addDexPath on pathList, the dexElements array is extended by hand instead.
        val addDexPath = try {
            pathList.javaClass.getDeclaredMethod("addDexPath", String::class.java, File::class.java)
        } catch (e: NoSuchMethodException) {
            null
        }
        if (addDexPath == null) {
            appendDexElements(pathList, extracted, dexDir)
            return
        }
        addDexPath.isAccessible = true
        for (dex in extracted) {
            addDexPath.invoke(pathList, dex.path, dexDir)
        }
    }

    private fun appendDexElements(pathList: Any, files: ArrayList<File>, dexDir: File) {
        val cls = pathList.javaClass
        val added = try {
            // Tries the form that collects IOExceptions in a list first, then the two-argument
            // form.
            val make = cls.getDeclaredMethod("makeDexElements", ArrayList::class.java, File::class.java, ArrayList::class.java)
            make.isAccessible = true
            make.invoke(pathList, files, dexDir, ArrayList<IOException>()) as Array<*>
        } catch (e: NoSuchMethodException) {
            val make = cls.getDeclaredMethod("makeDexElements", ArrayList::class.java, File::class.java)
            make.isAccessible = true
            make.invoke(pathList, files, dexDir) as Array<*>
        }
        val elementsField = cls.getDeclaredField("dexElements")
        elementsField.isAccessible = true
        val old = elementsField.get(pathList) as Array<*>
        // Existing elements stay first, so classes already on the path are found before the new
        // dex files.
        val combined = java.lang.reflect.Array.newInstance(old.javaClass.componentType, old.size + added.size)
        System.arraycopy(old, 0, combined, 0, old.size)
        System.arraycopy(added, 0, combined, old.size, added.size)
        elementsField.set(pathList, combined)
    }
}
