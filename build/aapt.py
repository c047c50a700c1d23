#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
to target/aars, puts their classes on the class path (target/classes; the test-only ones in
target/test-classes), then compiles the app's and the libraries' resources with Debian's aapt2 into
target/app.ap_ and the libraries' R classes into target/generated-sources/r (aapt 1 cannot keep
R.java's ids: it insists that attr is the first type, and R.java gives that place to anim). The
checked-in R.java stays the app's R class (res/values/public.xml keeps its ids). Last, it writes the file by which Robolectric finds the
resources and the manifest."""
import glob
import os
import re
import shutil
import subprocess
import zipfile

TARGET = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
TEST_ONLY = ("monitor-",)


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(TARGET, "aar", name)
    if os.path.isdir(out):
        return out
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    classes = os.path.join(TARGET, "test-classes" if name.startswith(TEST_ONLY) else "classes")
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])
    return out


def main():
    libs = [unpack(aar) for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar")))]
    libs = [d for d in libs if not os.path.basename(d).startswith(TEST_ONLY)]
    packages = []
    for lib in libs:
        with open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8") as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    flat = os.path.join(TARGET, "flat")
    os.makedirs(flat, exist_ok=True)
    # Debian's aapt2 does not know <queries>: it only warns of it with --warn-manifest-validation.
    cmd = ["aapt2", "link", "-o", os.path.join(TARGET, "app.ap_"), "-I", FRAMEWORK,
           "--manifest", "src/main/AndroidManifest.xml", "--warn-manifest-validation",
           "--auto-add-overlay", "--java", gen, "--extra-packages", ":".join(sorted(set(packages)))]
    for lib in libs:
        res, out = os.path.join(lib, "res"), os.path.join(flat, os.path.basename(lib) + ".zip")
        if os.path.isdir(res):
            if not os.path.isfile(out):
                subprocess.run(["aapt2", "compile", "--dir", res, "-o", out], check=True)
            cmd += ["-R", out]
    app = os.path.join(flat, "app.zip")
    subprocess.run(["aapt2", "compile", "--dir", "src/main/res", "-o", app], check=True)
    subprocess.run(cmd + ["-R", app], check=True)
    os.remove(os.path.join(gen, "com", "wellalix", "dailyirannews", "R.java"))
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.abspath(os.path.join(TARGET, "app.ap_")))
        f.write("android_merged_manifest=%s\n" % os.path.abspath("src/main/AndroidManifest.xml"))
        f.write("android_custom_package=com.wellalix.dailyirannews\n")


if __name__ == "__main__":
    main()
