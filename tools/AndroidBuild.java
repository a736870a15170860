// Build step run by Maven (exec-maven-plugin, generate-sources): there is no Android SDK or Gradle here.
// 1. Links the sources that the build compiles into target/android/src: every .kt/.java file under
//    src/main/java and stubs/, less the files and folders that README.md lists as left out.
// 2. Unpacks the AARs that maven-dependency-plugin copied to target/aars: classes onto target/classes,
//    res/ into target/android/aar-res (with the rewrites Debian's aapt v1 needs to read them).
// 3. Runs aapt over the app's res/ and the AARs' res/, writes resources.apk and the R classes of the app
//    and of each library package (whose classes extend the app's, so that library code resolves its ids),
//    and the test_config.properties that Robolectric's binary resource mode reads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

public class AndroidBuild {
    static final String APP = "ir.soldevia.hami";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Set once by main before any step runs, and read by every step: base is the project folder,
     * target is the Maven build folder and gen is target/android, where all generated files go.
     */
    static Path base, target, gen;

    /**
     * args[0] is the project folder and args[1] the build folder. The steps must run in this
     * order: unpackAars returns the libraries in resource priority order, and runAapt passes their
     * res folders to aapt in that order.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        gen = target.resolve("android");
        linkSources();
        List<String[]> libs = unpackAars();
        runAapt(libs);
    }

    // ---- 1. sources ----
    static void linkSources() throws IOException {
        // Exact file paths go into left and folder prefixes into leftDirs. Entries count only
        // between the begin and end markers. The end line turns in off and is then skipped by the
        // check below it.
        Set<String> left = new HashSet<>();
        List<String> leftDirs = new ArrayList<>();
        boolean in = false;
        for (String line : Files.readAllLines(base.resolve("README.md"))) {
            if (line.startsWith("<!-- left-out:begin")) { in = true; continue; }
            if (line.startsWith("<!-- left-out:end")) in = false;
            if (!in || !line.startsWith("- `")) continue;
            // A listed line looks like "- `stubs/foo/Bar.kt`", and the path runs from index 3 to
            // the next backtick. A line with no closing backtick makes indexOf return -1, and
            // substring then throws.
            String p = line.substring(3, line.indexOf('`', 3));
            if (p.endsWith("/")) leftDirs.add(p); else left.add(p);
        }
        Path out = gen.resolve("src");
        // The tree is rebuilt from scratch on every run, so links to files that have since been
        // left out disappear. createSymbolicLink also fails on a link that already exists.
        // Files.walk does not follow links, so only the links are deleted, never the sources.
        deleteTree(out);
        int n = 0;
        for (String root : new String[]{"src/main/java", "stubs"}) {
            Path r = base.resolve(root);
            if (!Files.isDirectory(r)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(r)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
            for (Path f : files) {
                String name = f.toString();
                if (!name.endsWith(".kt") && !name.endsWith(".java")) continue;
                String rel = base.relativize(f).toString();
                // rel is relative to the project folder, for example "src/main/java/a/B.kt".
                // Folder entries end in "/", so the prefix test matches only files inside that
                // folder.
                if (left.contains(rel) || leftDirs.stream().anyMatch(rel::startsWith)) continue;
                // Each root gets its own folder, named with '/' turned to '_' (for example
                // src_main_java), so files with the same relative path under the two roots cannot
                // collide.
                Path dst = out.resolve(root.replace('/', '_')).resolve(r.relativize(f));
                Files.createDirectories(dst.getParent());
                Files.createSymbolicLink(dst, f);
                n++;
            }
        }
        System.out.println("AndroidBuild: " + n + " source files in the build");
    }

    // ---- 2. AARs ----
    static List<String[]> unpackAars() throws Exception {
        Path aars = target.resolve("aars"), classes = target.resolve("classes"), res = gen.resolve("aar-res");
        List<Path> files;
        // The list is sorted so that the stamp text and the library order are the same from run to
        // run.
        try (Stream<Path> s = Files.list(aars)) { files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        List<String[]> libs = new ArrayList<>(); // {name, package}
        Path stamp = gen.resolve("aars.stamp");
        String names = files.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        // fresh is true when the work must be redone: there is no stamp, the set of AAR names has
        // changed, or target/classes has lost its androidx classes. When it is false, the AARs are
        // only opened to read their package names.
        boolean fresh = !(Files.exists(stamp) && Files.readString(stamp).equals(names) && Files.isDirectory(classes.resolve("androidx")));
        if (fresh) deleteTree(res);
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            String pkg = null;
            try (ZipFile z = new ZipFile(aar.toFile())) {
                ZipEntry m = z.getEntry("AndroidManifest.xml");
                if (m != null) {
                    // The package is read with a regex on the raw manifest text, and the first
                    // match wins. When nothing matches, pkg stays null and runAapt writes no
                    // library R class for this AAR.
                    Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(z.getInputStream(m).readAllBytes()));
                    if (mm.find()) pkg = mm.group(1);
                }
                // continue skips the add at the end of the loop, so each AAR is added to libs
                // exactly once on either path.
                if (!fresh) { libs.add(new String[]{name, pkg}); continue; }
                for (ZipEntry e : Collections.list(z.entries())) {
                    String en = e.getName();
                    if (e.isDirectory()) continue;
                    if (en.equals("classes.jar") || (en.startsWith("libs/") && en.endsWith(".jar"))) {
                        unjar(z.getInputStream(e), classes);
                    } else if (en.startsWith("res/")) {
                        // Resources land in target/android/aar-res/<aar name>/res/..., and runAapt
                        // later passes that res folder to aapt.
                        Path dst = res.resolve(name).resolve(en);
                        Files.createDirectories(dst.getParent());
                        try (InputStream is = z.getInputStream(e)) { Files.copy(is, dst, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            libs.add(new String[]{name, pkg});
        }
        // App res first, then the AARs; the old support library (ucrop's) last: the first definition wins.
        libs.sort(Comparator.comparing(l -> l[0].startsWith("appcompat-v7") || l[0].startsWith("support-") || l[0].startsWith("animated-vector") ? 1 : 0));
        // The libraries are rewritten in priority order, because the first library to define an
        // attr claims it. The stamp is written only after every rewrite succeeds, so a failed run
        // is redone in full next time.
        if (fresh) {
            Map<String, String> attrs = new HashMap<>();
            // attrs starts with the app's own definitions, so every AAR definition of those names
            // is stripped.
            collectAttrs(base.resolve("src/main/res"), attrs);
            for (String[] l : libs) rewriteRes(res.resolve(l[0]).resolve("res"), attrs);
            Files.writeString(stamp, names);
        }
        return libs;
    }

    static void unjar(InputStream in, Path dir) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            // Each jar carries its own META-INF/MANIFEST.MF, and these are skipped rather than
            // written over one another.
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
            Path dst = dir.resolve(e.getName()).normalize();
            // Entries whose normalized path falls outside dir, such as "../x", are skipped.
            if (!dst.startsWith(dir)) continue;
            Files.createDirectories(dst.getParent());
            Files.copy(z, dst, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Returns the number after "-v" when it is followed by '-' or ends the name. For example,
     * "values-v31" gives 31 and "drawable-night-v30" gives 30. A name with no such suffix, such as
     * "values", gives 0.
     */
    static int apiLevel(String folder) {
        Matcher m = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** The attrs that the app defines (with a format): AAR definitions of the same names are made bare or dropped. */
    static void collectAttrs(Path res, Map<String, String> attrs) throws Exception {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.list(res)) {
            for (Path dir : s.filter(d -> d.getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                try (Stream<Path> fs = Files.list(dir)) {
                    for (Path f : fs.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                        Document d = parse(f);
                        for (Element a : elements(d.getDocumentElement().getElementsByTagName("attr"))) {
                            String n = a.getAttribute("name");
                            // Only defining attrs count: those with a format, enum or flag
                            // children. Names with the android: prefix are skipped. putIfAbsent
                            // keeps the first file seen, and that file path marks the owner.
                            if (!n.startsWith("android:") && (a.hasAttribute("format") || a.getElementsByTagName("enum").getLength() > 0 || a.getElementsByTagName("flag").getLength() > 0))
                                attrs.putIfAbsent(n, f.toString());
                        }
                    }
                }
            }
        }
    }

    static void rewriteRes(Path res, Map<String, String> attrs) throws Exception {
        if (!Files.isDirectory(res)) return;
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        // Material's <macro>: collect, then inline
        Map<String, String> macros = new HashMap<>();
        for (Path dir : dirs) {
            // Folders for API 30 and up are deleted before anything else reads them. They stay in
            // dirs, which is why the second loop checks isDirectory.
            if (apiLevel(dir.getFileName().toString()) >= 30) { deleteTree(dir); continue; }
            if (!dir.getFileName().toString().startsWith("values")) continue;
            try (Stream<Path> fs = Files.list(dir)) {
                for (Path f : fs.collect(Collectors.toList())) {
                    // The macro table is local to this library. A macro's value is its trimmed
                    // text, and a later definition of the same name replaces an earlier one.
                    Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(f));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
        // mine records the attrs this library claimed itself. A second definition of the same attr
        // in another of its own files (for example values and values-v21) is then kept and not
        // stripped.
        Map<String, String> mine = new HashMap<>();
        for (Path dir : dirs) {
            if (!Files.isDirectory(dir)) continue;
            boolean values = dir.getFileName().toString().startsWith("values");
            List<Path> fs;
            try (Stream<Path> s = Files.list(dir)) { fs = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
            for (Path f : fs) {
                String t = Files.readString(f), o = t;
                // A macro reference is replaced both as element text ("@macro/m<") and as a quoted
                // attribute value ("\"@macro/m\"").
                for (Map.Entry<String, String> e : macros.entrySet()) t = t.replace("@macro/" + e.getKey() + "<", e.getValue() + "<").replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"");
                t = t.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
                if (!values) {
                    // In layouts and other non-values files, every @id/ reference becomes @+id/.
                    // aapt then creates the id even when no file declares it.
                    t = t.replaceAll("\"@id/", "\"@+id/");
                } else {
                    t = t.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                    // <id name="a"/> becomes <item type="id" name="a"/>. A percent dimen such as
                    // <dimen name="w">50%</dimen> becomes a fraction item.
                    t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    t = t.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                }
                if (!t.equals(o)) Files.writeString(f, t);
                if (!values) continue;
                // The file is parsed again from disk, so the DOM sees the text rewrites above.
                Document d = parse(f);
                boolean changed = false;
                for (Element a : elements(d.getDocumentElement().getElementsByTagName("attr"))) {
                    String n = a.getAttribute("name");
                    if (n.equals("android:lStar")) { a.getParentNode().removeChild(a); changed = true; continue; }
                    if (n.startsWith("android:")) {
                        // Framework attrs lose their format and are left as bare references, so
                        // they are never redefined here.
                        if (a.hasAttribute("format")) { a.removeAttribute("format"); changed = true; }
                        continue;
                    }
                    boolean defines = a.hasAttribute("format") || a.getElementsByTagName("enum").getLength() > 0 || a.getElementsByTagName("flag").getLength() > 0;
                    if (!defines) continue;
                    String first = attrs.get(n);
                    // The attr is claimed when nobody owns it yet, or when this library already
                    // owns it through mine. An attr owned by the app or an earlier library falls
                    // through to the stripping below.
                    if (first == null || first.equals(mine.get(n))) { attrs.put(n, f.toString()); mine.put(n, f.toString()); continue; }
                    // defined by a library of higher priority
                    if (a.getParentNode() == d.getDocumentElement()) a.getParentNode().removeChild(a);
                    else { while (a.getFirstChild() != null) a.removeChild(a.getFirstChild()); a.removeAttribute("format"); }
                    changed = true;
                }
                for (Element i : elements(d.getDocumentElement().getElementsByTagName("item"))) {
                    if (i.getAttribute("name").equals("android:lStar")) { i.getParentNode().removeChild(i); changed = true; }
                }
                for (String tag : new String[]{"string", "item"}) {
                    for (Element s : elements(d.getDocumentElement().getElementsByTagName(tag))) {
                        // Only string elements and item elements directly inside plurals are
                        // checked. Strings marked formatted="false" are skipped.
                        if (tag.equals("item") && !(s.getParentNode() instanceof Element && ((Element) s.getParentNode()).getTagName().equals("plurals"))) continue;
                        if (s.getAttribute("formatted").equals("false")) continue;
                        String txt = s.getTextContent();
                        String fixed = numberFormats(txt);
                        // Text is replaced only when the element has a single child node.
                        // setTextContent would drop any markup such as <b>.
                        if (!fixed.equals(txt) && s.getChildNodes().getLength() == 1) { s.setTextContent(fixed); changed = true; }
                    }
                }
                if (changed) write(d, f);
            }
        }
    }

    /**
     * Matches a '%' that is not part of "%%" and not already positional ("%1$"), then flags,
     * width, precision and one of s d f x X c. Group 1 is everything after the '%'.
     */
    static final Pattern FORMAT = Pattern.compile("%(?!%)(?!\\d+\\$)([-#+ 0,(]*\\d*(?:\\.\\d+)?[sdfxXc])");

    /** "%s of %d" (more than one non-positional substitution) -> "%1$s of %2$d". */
    static String numberFormats(String s) {
        // "%%" is removed before counting, so an escaped percent is never counted as a
        // substitution.
        String plain = s.replace("%%", "");
        Matcher m = FORMAT.matcher(plain);
        int count = 0;
        while (m.find()) count++;
        // Strings with fewer than two substitutions come back unchanged. For example, "%d items"
        // stays as it is.
        if (count < 2) return s;
        StringBuilder b = new StringBuilder();
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 1 < s.length() && s.charAt(i + 1) == '%') { b.append("%%"); i++; continue; }
            if (c == '%') {
                Matcher mm = FORMAT.matcher(s).region(i, s.length());
                // For "%s of %d", the first match appends "%1$s", and i jumps to the end of the
                // spec minus one so the loop step lands just after it. The next match gives
                // "%2$d". Specs that are already positional fail the match and are copied one
                // character at a time.
                if (mm.lookingAt()) { b.append('%').append(++n).append('$').append(mm.group(1)); i = mm.end() - 1; continue; }
            }
            b.append(c);
        }
        return b.toString();
    }

    // ---- 3. aapt and R ----
    static void runAapt(List<String[]> libs) throws Exception {
        // Both output folders are wiped on every run, so R files from a package that is no longer
        // present do not remain.
        Path symbols = gen.resolve("symbols"), rsrc = gen.resolve("r");
        deleteTree(symbols);
        deleteTree(rsrc);
        Files.createDirectories(symbols);
        // -m makes package folders under the -J folder, and --output-text-symbols writes R.txt
        // into the symbols folder, which the code below reads.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", symbols.toString(), "-F", gen.resolve("resources.apk").toString(),
                "--output-text-symbols", symbols.toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        // Resource folders go in as app res, then stubs/res, then each AAR in libs order. Folders
        // that do not exist are left out.
        for (String res : new String[]{"src/main/res", "stubs/res"})
            if (Files.isDirectory(base.resolve(res))) cmd.addAll(List.of("-S", base.resolve(res).toString()));
        for (String[] l : libs) {
            Path r = gen.resolve("aar-res").resolve(l[0]).resolve("res");
            if (Files.isDirectory(r)) cmd.addAll(List.of("-S", r.toString()));
        }
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The merged output is read to the end before waitFor, so aapt cannot block on a full
        // pipe. It is printed only when aapt fails.
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) { System.err.println(out); throw new IllegalStateException("aapt failed"); }
        // R.txt -> R.java
        Map<String, List<String>> types = new TreeMap<>();
        Map<String, String> arrays = new HashMap<>();
        // A line such as "int attr foo 0x7f010000" splits into Java type, resource type, name and
        // value. The limit of 4 keeps an int[] value such as "{ 0x1, 0x2 }" whole, spaces
        // included.
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] w = line.split(" ", 4);
            types.computeIfAbsent(w[1], k -> new ArrayList<>());
            if (w[0].equals("int[]")) arrays.put(w[2], w[3]);
            else types.get(w[1]).add("    public static final int " + w[2] + " = " + w[3] + ";");
        }
        // This runs before R.java is written, so the generated styleable array and indexes already
        // include lStar.
        fixLStar(types, arrays);
        StringBuilder r = new StringBuilder("package " + APP + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> t : types.entrySet()) {
            r.append("  public static class ").append(t.getKey()).append(" {\n");
            for (String f : t.getValue()) r.append("  ").append(f).append('\n');
            if (t.getKey().equals("styleable"))
                for (Map.Entry<String, String> a : arrays.entrySet())
                    r.append("    public static final int[] ").append(a.getKey()).append(" = ").append(a.getValue()).append(";\n");
            r.append("  }\n");
        }
        writeJava(APP, r.append("}\n").toString());
        Set<String> pkgs = new TreeSet<>();
        // A TreeSet removes packages shared by several AARs. AARs without a package, or with the
        // app's own package, get no separate R.
        for (String[] l : libs) if (l[1] != null && !l[1].equals(APP)) pkgs.add(l[1]);
        for (String pkg : pkgs) {
            StringBuilder lr = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            // Each library type class is empty and extends the app's class, so a library's R.id.x
            // resolves to the app's field by inheritance.
            for (String t : types.keySet()) lr.append("  public static class ").append(t).append(" extends ").append(APP).append(".R.").append(t).append(" {}\n");
            writeJava(pkg, lr.append("}\n").toString());
        }
        Path cfg = gen.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // The assets path is written even when src/main/assets does not exist.
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + gen.resolve("resources.apk") + "\n"
                + "android_merged_assets=" + base.resolve("src/main/assets") + "\n"
                + "android_custom_package=" + APP + "\n");
    }

    /** aapt v1 knows no android:lStar (API 31); androidx.core reads R.styleable.ColorStateListItem_android_lStar. */
    static void fixLStar(Map<String, List<String>> types, Map<String, String> arrays) {
        String arr = arrays.get("ColorStateListItem");
        // Nothing is done when the styleable is missing or already contains lStar's id.
        if (arr == null || arr.contains("0x01010647")) return;
        List<String> ids = new ArrayList<>(Arrays.asList(arr.replaceAll("[{}\\s]", "").split(",")));
        // old keeps the original order, so each existing index can be mapped to its new position.
        List<String> old = new ArrayList<>(ids);
        ids.add("0x01010647");
        // The array is kept in ascending numeric order. Long.decode reads the hex values. For
        // example, {0x01010001, 0x7f040027} plus 0x01010647 sorts to {0x01010001, 0x01010647,
        // 0x7f040027}.
        ids.sort(Comparator.comparingLong(x -> Long.decode(x)));
        arrays.put("ColorStateListItem", "{ " + String.join(", ", ids) + " }");
        List<String> fields = types.get("styleable");
        for (int i = 0; i < fields.size(); i++) {
            Matcher m = Pattern.compile("int (ColorStateListItem_\\w+) = (\\d+);").matcher(fields.get(i));
            // Each old index is remapped through its id. In the example, an index of 1 points to
            // 0x7f040027, which now sits at index 2. lStar gets index 1.
            if (m.find()) fields.set(i, "    public static final int " + m.group(1) + " = " + ids.indexOf(old.get(Integer.parseInt(m.group(2)))) + ";");
        }
        fields.add("    public static final int ColorStateListItem_android_lStar = " + ids.indexOf("0x01010647") + ";");
    }

    static void writeJava(String pkg, String src) throws IOException {
        // The real file lives under target/android/r. A link to it is placed in the src tree that
        // linkSources rebuilt, alongside the linked sources.
        Path f = gen.resolve("r").resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, src);
        Path link = gen.resolve("src/r").resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(link.getParent());
        // createSymbolicLink fails if the link already exists, so any old one is removed first.
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, f);
    }

    // ---- helpers ----
    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness does not affect the "name" values read here, which keep their
        // "android:" prefix as plain text.
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(f.toFile());
    }

    static void write(Document d, Path f) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        // The whole DOM is serialized back over the file.
        t.transform(new DOMSource(d), new StreamResult(f.toFile()));
    }

    /**
     * getElementsByTagName returns a live list. Copying it first lets callers remove nodes while
     * they iterate.
     */
    static List<Element> elements(NodeList nl) {
        List<Element> l = new ArrayList<>();
        for (int i = 0; i < nl.getLength(); i++) l.add((Element) nl.item(i));
        return l;
    }

    static void deleteTree(Path p) throws IOException {
        // NOFOLLOW_LINKS makes a dangling link count as existing, so it is deleted too. A path
        // that does not exist is ignored.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each child path before its parent, so every folder is already
            // empty when it is deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
