#!/usr/bin/env bash
# The resource step of the Maven build (run by exec-maven-plugin in generate-sources).
# Maven puts no AAR on a class path and Debian's aapt 1 can't read modern AAR res as they come, so:
#  1. each AAR (copied to target/aar) is unpacked; its classes.jar and libs/*.jar go into target/classes;
#  2. its res is rewritten into a form that aapt 1 accepts (see BUILD-NOTES);
#  3. aapt packages the app's res with every AAR's res into target/resources.ap_ and generates R
#     for the app and for each AAR package into target/generated-sources/r;
#  4. test_config.properties points Robolectric at those outputs.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_dirs=()
packages=()
for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ ! -f "$jar" ] || unzip -qo "$jar" -d "$T/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_dirs+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done

python3 - "$T/aar-x" <<'PY'
import os, re, shutil, sys
root = sys.argv[1]
for lib in os.listdir(root):
    res = os.path.join(root, lib, 'res')
    if not os.path.isdir(res):
        continue
    macros = {}
    for dirpath, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml'):
                for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(dirpath, f), encoding='utf-8').read()):
                    macros[name] = value
    for d in os.listdir(res):
        if re.search(r'-v(3\d|[4-9]\d)\b', d):
            shutil.rmtree(os.path.join(res, d))
            continue
        for f in os.listdir(os.path.join(res, d)):
            p = os.path.join(res, d, f)
            if not f.endswith('.xml'):
                continue
            s = open(p, encoding='utf-8').read()
            s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', s)
            s = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], s)
            s = re.sub(r'\s+android:lStar="[^"]*"', '', s)
            s = re.sub(r'<attr name="android:lStar"\s*/>', '', s)
            if d.startswith('values'):
                s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), s)
                s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
                def dedupe(m):
                    seen = set()
                    def keep(a):
                        if a.group(1) in seen:
                            return ''
                        seen.add(a.group(1))
                        return a.group(0)
                    return re.sub(r'<attr name="([^"]+)"(?:\s*/>|[^/]*?>.*?</attr>)', keep, m.group(0), flags=re.S)
                s = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, s, flags=re.S)
            else:
                s = s.replace('"@id/', '"@+id/')
            open(p, 'w', encoding='utf-8').write(s)
PY

IFS=: extra="${packages[*]}"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"

# android:lStar (API 31) is unknown to aapt 1 and was dropped above; androidx code still reads its
# styleable index, which here falls to the library's own lStar attribute.
find "$T/generated-sources/r" -name R.java -exec perl -0pi -e \
  's/(public static final int ColorStateListItem_lStar)( = \d+;)/$1$2\n        public static final int ColorStateListItem_android_lStar$2/' {} +

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=app.galrinia.app
EOF
