#!/usr/bin/env bash
# Prepares an Android module for a plain-Maven (no Gradle, no Android SDK) Robolectric build.
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs:
#   $TARGET/aar/main/*.aar  compile+runtime AARs  -> classes into target/classes, res into aapt
#   $TARGET/aar/test/*.aar  test-only AARs        -> classes into target/test-classes
# Produces:
#   $TARGET/generated-sources/r/**/R.java   one identical R per package (app, every AAR, EXTRA_PACKAGES)
#   $TARGET/android/AndroidManifest.xml     app manifest + <application> children of AAR manifests
#   $TARGET/android/resources.ap_           binary resources (resources.arsc + res/ + manifest) for Robolectric
#   $TARGET/test-classes/com/android/tools/test_config.properties
# Env: BASEDIR, TARGET (absolute), EXTRA_PACKAGES (a:b:c, may be empty).
set -euo pipefail

BASEDIR=${BASEDIR:?}
TARGET=${TARGET:?}
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}
MAIN_DIR=$BASEDIR/src/main
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

# --- tools: Debian's aapt (Android 10, aapt v1) and framework-res.apk (API 29) -------------
if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-prep: installing aapt and android-framework-res with apt-get"
  if [ "$(id -u)" = 0 ]; then SUDO=; else SUDO=sudo; fi
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res >/dev/null
fi

AAR_X=$TARGET/aar/x           # unpacked AARs
RES_X=$TARGET/aar/res         # AAR res/ folders, patched for aapt v1
GEN=$TARGET/generated-sources/r
OUT=$TARGET/android
CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
rm -rf "$AAR_X" "$RES_X" "$GEN" "$OUT"
mkdir -p "$AAR_X" "$RES_X" "$GEN" "$OUT" "$CLASSES" "$TEST_CLASSES"

manifest_package() { # first package="..." of a manifest
  sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1
}

# unpack_jar JAR DEST: extract classes (not META-INF) of JAR into DEST
unpack_jar() {
  local jar=$1 dest=$2 tmp
  tmp=$(mktemp -d)
  (cd "$tmp" && jar xf "$jar")
  rm -rf "$tmp/META-INF"
  cp -R "$tmp/." "$dest/"
  rm -rf "$tmp"
}

RES_ARGS=()
LIB_PACKAGES=()
LIB_MANIFESTS=()

unpack_aars() { # unpack_aars DIR CLASSDEST WITHRES
  local dir=$1 dest=$2 withres=$3 aar name x pkg j
  [ -d "$dir" ] || return 0
  for aar in $(ls "$dir"/*.aar 2>/dev/null | sort); do
    name=$(basename "$aar" .aar)
    x=$AAR_X/$name
    mkdir -p "$x"
    (cd "$x" && jar xf "$aar")
    [ -f "$x/classes.jar" ] && unpack_jar "$x/classes.jar" "$dest"
    if [ -d "$x/libs" ]; then
      for j in "$x"/libs/*.jar; do [ -f "$j" ] && unpack_jar "$j" "$dest"; done
    fi
    [ "$withres" = yes ] || continue
    pkg=$(manifest_package "$x/AndroidManifest.xml")
    [ -n "$pkg" ] && LIB_PACKAGES+=("$pkg")
    LIB_MANIFESTS+=("$x/AndroidManifest.xml")
    if [ -d "$x/res" ] && [ -n "$(find "$x/res" -type f | head -n 1)" ]; then
      mkdir -p "$RES_X/$name"
      cp -R "$x/res" "$RES_X/$name/res"
      # aapt2-only syntax that aapt v1 rejects:
      #  <id name="x"/>                          -> <item type="id" name="x"/>
      #  <attr name="android:foo" format="..."/> -> format dropped (aapt v1: "already defined")
      find "$RES_X/$name/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/s# format="[^"]*"##' {} +
      RES_ARGS+=(-S "$RES_X/$name/res")
    fi
  done
}

unpack_aars "$TARGET/aar/main" "$CLASSES" yes
unpack_aars "$TARGET/aar/test" "$TEST_CLASSES" no

# android:lStar (API 31) is unknown to framework-res.apk of API 29; androidx.core >= 1.7.0 puts it
# in <declare-styleable name="ColorStateListItem">. Rename it to an app attribute "android_lStar":
# aapt v1 then still generates R.styleable.ColorStateListItem_android_lStar, the field core's
# classes read, and color state lists simply ignore android:lStar (no tonal lightness).
if grep -rlq 'name="android:lStar"' "$RES_X" 2>/dev/null; then
  grep -rl 'name="android:lStar"' "$RES_X" | xargs sed -i 's#name="android:lStar"#name="android_lStar"#g'
  mkdir -p "$RES_X/zz-lstar/res/values"
  printf '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n    <attr name="android_lStar" format="float" />\n</resources>\n' \
    > "$RES_X/zz-lstar/res/values/attrs.xml"
  RES_ARGS+=(-S "$RES_X/zz-lstar/res")
fi
if grep -rlq 'android:lStar=' "$RES_X" 2>/dev/null; then
  echo "android-prep: android:lStar used as an attribute value in AAR resources, aapt v1 cannot link that:" >&2
  grep -rl 'android:lStar=' "$RES_X" >&2
  exit 1
fi

# --- manifest: the app's, plus the <application> children and permissions of the AARs -------
APP_PACKAGE=$(manifest_package "$MAIN_DIR/AndroidManifest.xml")
java "$BASEDIR/tools/MergeManifest.java" "$MAIN_DIR/AndroidManifest.xml" "$OUT/AndroidManifest.xml" "${LIB_MANIFESTS[@]}"

# --- R packages: every AAR package plus the project's extra packages, minus the app package ---
PKGS=$( (printf '%s\n' "${LIB_PACKAGES[@]}"; tr ':' '\n' <<<"$EXTRA_PACKAGES") \
        | grep -v '^$' | grep -vx "$APP_PACKAGE" | sort -u | paste -sd: -)

APP_RES=()
[ -d "$MAIN_DIR/res" ] && APP_RES=(-S "$MAIN_DIR/res")
ASSETS=()
[ -d "$MAIN_DIR/assets" ] && ASSETS=(-A "$MAIN_DIR/assets")

# -S order = priority: the app's res first, then the AARs (same-named resources: first wins)
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$OUT/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${APP_RES[@]}" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  --extra-packages "$PKGS" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"

# --- Robolectric: binary resources mode reads these keys ------------------------------------
mkdir -p "$OUT/assets" "$TEST_CLASSES/com/android/tools"
[ -d "$MAIN_DIR/assets" ] && cp -R "$MAIN_DIR/assets/." "$OUT/assets/"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$OUT/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "android-prep: $(ls "$TARGET"/aar/main/*.aar 2>/dev/null | wc -l) AARs, R in $(tr ':' '\n' <<<"$PKGS" | wc -l) extra packages + $APP_PACKAGE"
