#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): Android's part that Maven does not do.

1. Unpacks the AARs that Maven copied to target/aars and their classes.jar (and libs/*.jar) into
   target/classes (anew each build), which is on the compile and test class path.
2. Copies src/main/java to target/src, leaving out what build/excluded/*.txt names
   ("dir/*" = the files directly in dir, otherwise one file; "#" starts the reason).
3. Rewrites the aapt2-only forms in the AARs' resources so that Debian's aapt (v1) links them,
   then runs aapt: R for com.mc.xiaomi1 and each AAR package, and the resource package that
   Robolectric loads through com/android/tools/test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_aars():
    jars, libs = [], []
    for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, "aar", name)
        if not os.path.isdir(out) or os.path.getmtime(out) < os.path.getmtime(aar):
            shutil.rmtree(out, ignore_errors=True)
            zipfile.ZipFile(aar).extractall(out)
        jars += [os.path.join(out, "classes.jar")] + sorted(glob.glob(os.path.join(out, "libs", "*.jar")))
        if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
            pkg = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
            libs.append((name, pkg, os.path.join(out, "res")))
    aar_classes = os.path.join(T, "aar-classes")
    stamp = os.path.join(aar_classes, ".stamp2")
    if not os.path.exists(stamp) or any(os.path.getmtime(j) > os.path.getmtime(stamp) for j in jars if os.path.exists(j)):
        for j in jars:
            if os.path.exists(j):
                with zipfile.ZipFile(j) as src:
                    src.extractall(aar_classes,
                                   [n for n in src.namelist() if not n.startswith("META-INF/") or n.startswith("META-INF/services/")
                                    or n.endswith(".kotlin_module")])
        open(stamp, "w").close()
    # target/classes starts as the AAR classes alone (hard links), so no class of a source that has
    # left the build can stay behind and hide a missing dependency
    shutil.rmtree(os.path.join(T, "classes"), ignore_errors=True)
    shutil.copytree(aar_classes, os.path.join(T, "classes"), copy_function=os.link)
    return libs


def excluded_patterns():
    pats = []
    for f in sorted(glob.glob(os.path.join(ROOT, "build", "excluded", "*.txt"))):
        for line in open(f, encoding="utf-8"):
            p = line.split("#", 1)[0].strip()
            if p:
                pats.append(p)
    return pats


def copy_sources():
    src = os.path.join(ROOT, "src", "main", "java")
    dst = os.path.join(T, "src")
    pats = excluded_patterns()
    dirs = {p[:-2] for p in pats if p.endswith("/*")}
    files = {p for p in pats if not p.endswith("/*")}
    keep = set()
    for base, _, names in os.walk(src):
        rel_dir = os.path.relpath(base, src).replace(os.sep, "/")
        rel_dir = "" if rel_dir == "." else rel_dir
        if rel_dir in dirs:
            continue
        for n in names:
            rel = (rel_dir + "/" if rel_dir else "") + n
            if rel in files or not n.endswith((".java", ".kt")):
                continue
            keep.add(rel)
            s, d = os.path.join(base, n), os.path.join(dst, rel)
            if not os.path.exists(d) or os.path.getmtime(d) != os.path.getmtime(s):
                os.makedirs(os.path.dirname(d), exist_ok=True)
                shutil.copy2(s, d)
    for base, _, names in os.walk(dst):
        for n in names:
            rel = os.path.relpath(os.path.join(base, n), dst).replace(os.sep, "/")
            if rel not in keep:
                os.remove(os.path.join(base, n))


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)


def rewrite_res(name, res):
    out = os.path.join(T, "aar-res", name)
    shutil.rmtree(out, ignore_errors=True)
    macros = {}
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        for m in MACRO.finditer(open(f, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
    for d in sorted(os.listdir(res)):
        q = re.search(r"-v(\d+)", d)
        if q and int(q.group(1)) >= 30:
            continue
        for f in sorted(os.listdir(os.path.join(res, d))):
            path = os.path.join(res, d, f)
            target = os.path.join(out, d, f)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            if not f.endswith(".xml"):
                shutil.copyfile(path, target)
                continue
            text = open(path, encoding="utf-8").read()
            if "@android:color/system_" in text:
                continue
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            if d.startswith("values"):
                text = MACRO.sub("", text)
                text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id\s+name="([^"]+)"\s*>[^<]*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                              lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
                text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%)\s*</dimen>',
                              r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                text = re.sub(r'<attr\s+name="android:lStar"\s*/>', '<attr name="android_lStar"/>', text)
            else:
                text = re.sub(r'(["\s>])@id/', r"\1@+id/", text)
            text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            open(target, "w", encoding="utf-8").write(text)
    return out


def run_aapt(libs):
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = os.path.join(T, "aar-res", "_build")
    os.makedirs(os.path.join(extra, "values"), exist_ok=True)
    open(os.path.join(extra, "values", "attrs.xml"), "w").write(
        '<resources><attr name="android_lStar" format="float"/></resources>\n')
    cmd = ["aapt", "package", "-f", "-m", "-J", gen, "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "--auto-add-overlay", "-F", os.path.join(T, "resources.ap_")]
    if os.path.isdir(os.path.join(ROOT, "src", "main", "res")):
        cmd += ["-S", os.path.join(ROOT, "src", "main", "res")]
    cmd += ["-S", extra]
    pkgs = []
    for name, pkg, res in libs:
        cmd += ["-S", rewrite_res(name, res)]
        if pkg not in pkgs and pkg != "com.mc.xiaomi1":
            pkgs.append(pkg)
    if pkgs:
        cmd += ["--extra-packages", ":".join(pkgs)]
    if os.path.isdir(os.path.join(ROOT, "src", "main", "assets")):
        cmd += ["-A", os.path.join(ROOT, "src", "main", "assets")]
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout)
        sys.exit("aapt failed")
    cfg = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_custom_package=com.mc.xiaomi1\n")


if __name__ == "__main__":
    libs = unpack_aars()
    copy_sources()
    run_aapt(libs)
