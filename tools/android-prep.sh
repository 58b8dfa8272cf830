#!/usr/bin/env bash
# Android "build" steps that Maven has no plugin for; run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin:copy-dependencies has put every AAR into target/aars/{main,test}.
#  1. unzip each AAR; its classes.jar (+ libs/*.jar) go into target/classes (test AARs: target/test-classes),
#     because kotlin-maven-plugin's classpath is read-only and always contains the output directory;
#  2. filter library resources that aapt v1 with the API-29 framework-res cannot compile;
#  3. aapt v1: R.java for the app, R.txt, the binary resources apk (.ap_); R.java for each library from its R.txt;
#  4. com/android/tools/test_config.properties so Robolectric (binary resources) finds manifest + .ap_.
# Needs: aapt, unzip (Debian: apt-get install -y aapt android-framework-res unzip).
set -euo pipefail
cd "${1:-.}"
BASE=$(pwd)
T=$BASE/target
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES_SRC=$BASE/src/main/res
GEN=$T/generated-sources/aapt
EXPLODED=$T/aars/exploded
for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "android-prep: $tool not found (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

# unzip exits 11 when an -x pattern matched nothing: not an error here
unz() { local rc=0; unzip -qq -o "$@" >/dev/null 2>&1 || rc=$?
        [ $rc -eq 0 ] || [ $rc -eq 11 ] || { echo "unzip failed ($rc): $*" >&2; exit 1; }; }

# Start target/classes afresh on every build: the AAR classes are re-extracted below, and classes left from a
# previous build (e.g. Hilt's processedrootsentinel) would make kapt/Hilt skip generating the components.
rm -rf "$EXPLODED" "$GEN" "$T/classes" "$T/test-classes"
mkdir -p "$EXPLODED" "$GEN" "$T/classes" "$T/test-classes"

# The app's sources are compiled from a copy (target/app-src) that leaves out the files listed in
# build-exclude.txt (paths under src/main/java, one a line; # starts a comment).
rm -rf "$T/app-src"; cp -r "$BASE/src/main/java" "$T/app-src"
if [ -f "$BASE/build-exclude.txt" ]; then
  sed 's/#.*//' "$BASE/build-exclude.txt" | while read -r f; do if [ -n "$f" ]; then rm -rf "$T/app-src/$f"; fi; done
fi

# App resources are compiled from a copy (target/res-app) so that they can be adapted for aapt v1:
#  - aapt v1 does not know the "navigation" resource type (aapt2-only): res/navigation/*.xml are compiled as
#    res/xml/*.xml (NavInflater only calls Resources.getXml); R.navigation.* is aliased to them below.
APP_RES=$T/res-app
rm -rf "$APP_RES"; cp -r "$APP_RES_SRC" "$APP_RES"
nav_names=()
if [ -d "$APP_RES/navigation" ]; then
  mkdir -p "$APP_RES/xml"
  for f in "$APP_RES"/navigation/*.xml; do nav_names+=("$(basename "$f" .xml)"); mv "$f" "$APP_RES/xml/"; done
  rmdir "$APP_RES/navigation"
  { grep -rl '@navigation/' "$APP_RES" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
#  - aapt v1 rejects forward references "@id/x" to ids declared later with "@+id/x" (aapt2 accepts them):
#    in XML files outside values*, every "@id/" reference becomes "@+id/" (same id, declared if needed).
fix_forward_ids() {
  find "$1" -mindepth 2 -name '*.xml' -not -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
}
fix_forward_ids "$APP_RES"

res_dirs=()
lib_rtxt=()
for scope in main test; do
  [ -d "$T/aars/$scope" ] || continue
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$EXPLODED/$(basename "$aar" .aar)
    unz "$aar" -d "$d"
    # classes (keep META-INF/*.kotlin_module: kotlinc needs them to see top-level/extension functions)
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then
        unz "$j" -d "$out" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*'
      fi
    done
    # resources
    if [ -d "$d/res" ]; then
      # aapt v1 + API-29 framework: drop variants for API >= 30 (they reference @android:color/system_* etc.);
      # Robolectric (SDK 35) then uses the default variants.
      find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)$' -exec rm -rf {} +
      # Values syntax that only aapt2 accepts, rewritten for aapt v1:
      #  <id name="x"/>                          -> <item type="id" name="x"/>
      #  <attr format="..." name="android:x"/>   -> <attr name="android:x"/>  (v1: "already defined")
      #  <dimen name="x">30%</dimen>             -> <item name="x" type="dimen" format="fraction">30%</item>
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p\{0,1\}\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      fix_forward_ids "$d/res"
      # androidx.core >= 1.7 declares <attr name="android:lStar"/> (API 31, unknown to the API-29 framework-res).
      # Keep the R field name (ColorStateListItem_android_lStar, read by core's code) but make it a local attr.
      { grep -rl 'android:lStar' "$d/res" || true; } | xargs -r sed -i \
        -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#android:lStar="[^"]*"##g'
      if [ -n "$(find "$d/res" -type f | head -1)" ]; then res_dirs+=(-S "$d/res"); fi
    fi
    # R class for every library that has resources visible to it (non-empty R.txt)
    if [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then lib_rtxt+=("$p=$d/R.txt"); fi
    fi
  done
done

# aapt: R.java (all resources) for the app package, R.txt with the final ids, and the resources .ap_.
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  -S "$APP_RES" "${res_dirs[@]}" \
  -J "$GEN" --output-text-symbols "$T" \
  -F "$T/resources.ap_"

# Library R classes: like AGP, each library package gets only the symbols listed in its own R.txt, with the
# app's final values (aapt's --extra-packages would write ALL resources into every package: ~70 MB of Java).
for pkg in $(printf '%s\n' "${lib_rtxt[@]}" | sed 's/=.*//' | sort -u); do
  rtxts=(); for entry in "${lib_rtxt[@]}"; do [ "${entry%%=*}" = "$pkg" ] && rtxts+=("${entry#*=}"); done
  out=$GEN/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; arr[k] = ($1 == "int[]"); next }
    { k = $2 " " $3
      if (k in seen) next
      # symbols whose resource is gone from the merged table (a newer dependency dropped it, or the -v3x
      # filter above removed its only definition) still get a field, so that classes link: id 0 / empty array
      if (!(k in val)) { val[k] = ($1 == "int[]") ? "{ }" : "0"; arr[k] = ($1 == "int[]"); missing++ }
      seen[k] = 1; n[$2]++; f[$2, n[$2]] = k; if (!($2 in order)) { order[$2] = ++nt; types[nt] = $2 } }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t = 1; t <= nt; t++) {
        ty = types[t]; print "    public static final class " ty " {"
        for (i = 1; i <= n[ty]; i++) {
          k = f[ty, i]; split(k, a, " ")
          if (arr[k]) print "        public static final int[] " a[2] " = " val[k] ";"
          else print "        public static final int " a[2] " = " val[k] ";"
        }
        print "    }"
      }
      print "}"
      if (missing) printf "android-prep: %s: %d symbol(s) of its R.txt not in the merged resources (set to 0)\n", pkg, missing > "/dev/stderr"
    }' "$T/R.txt" "${rtxts[@]}" > "$out"
done

if [ ${#nav_names[@]} -gt 0 ]; then
  r=$GEN/${APP_PKG//.//}/R.java
  fields=""
  for n in "${nav_names[@]}"; do
    v=$(awk '/public static final class xml /{f=1} f && /int '"$n"'=/{print; exit}' "$r" | sed 's/.*=\(0x[0-9a-fA-F]*\);.*/\1/')
    fields+="        public static final int $n=$v;"$'\n'
  done
  sed -i '$ d' "$r"   # drop the closing brace of R
  printf '    public static final class navigation {\n%s    }\n}\n' "$fields" >> "$r"
fi

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-prep: $(ls "$T/aars/main" | wc -l) main AARs, R for $APP_PKG + ${#lib_rtxt[@]} library packages"
