#!/usr/bin/env bash
# Puts the AARs' classes on the class path (target/classes) and compiles the app's and
# the AARs' resources with Debian's aapt into the R classes and target/app.ap_.
# $1: the R packages the code imports, joined with ':'.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; out=$t/aar; mkdir -p $out $t/classes $t/generated-sources/r
pkgs="$1"; res=(-S src/main/res)
for aar in $t/aars/*.aar; do
  [ -e "$aar" ] || continue
  d=$out/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'
    [ -d "$d/res" ] && python3 - "$d/res" <<'PY'
import glob, re, sys
for f in glob.glob(sys.argv[1] + '/values*/*.xml'):
    s = open(f, encoding='utf-8').read()
    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    def plain(m):
        a = m.group(1)
        return '<attr' + (re.sub(r'\s+format="[^"]*"', '', a) if 'name="android:' in a else a) + '>'
    s = re.sub(r'<attr\b([^>]*)>', plain, s)
    def dedupe(m):
        seen = set()
        def one(a):
            n = re.search(r'name="([^"]+)"', a.group(1)).group(1)
            if n in seen:
                return ''
            seen.add(n)
            return a.group(0)
        return re.sub(r'<attr\b([^>]*?)(/>|>.*?</attr>)', one, m.group(0), flags=re.S)
    s = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, s, flags=re.S)
    open(f, 'w', encoding='utf-8').write(s)
for f in glob.glob(sys.argv[1] + '/layout*/*.xml'):
    s = open(f, encoding='utf-8').read()
    open(f, 'w', encoding='utf-8').write(s.replace('"@id/', '"@+id/'))
PY
  fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs="$pkgs:$p"
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
  --auto-add-overlay --extra-packages "$pkgs" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/app.ap_
