#!/usr/bin/env bash
# Compiles the app's resources with the AARs' resources into target/resources.ap_ (the apk that
# Robolectric loads), keeping the ids of the given R.java files, writes the libraries' R classes,
# and puts the AARs' classes on the compile and test classpaths.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
GIVEN="src/main/java/com/chad/algeriecalendrier/R.java src/main/java/androidx/lifecycle/viewmodel/savedstate/R.java"

rm -rf $T/aar $T/res-public $T/generated-sources/r $T/r-first
mkdir -p $T/aar $T/res-public/values $T/generated-sources/r $T/r-first $T/classes $T/test-classes

unpack() { # aar, classes folder
  local dir=$T/aar/$(basename "$1" .aar)
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}
for aar in $T/aars/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done
rm -rf $T/aar/{monitor,espresso-idling-resource}-*

# aapt v1 does not take some aapt2 forms found in library resources.
RES=(-S src/main/res)
for dir in $T/aar/*/; do
  [ -d "$dir/res" ] || continue
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  RES+=(-S "$dir/res")
done

AAPT=(aapt package -f -M $MANIFEST -I $FRAMEWORK --auto-add-overlay --non-constant-id)

# First pass: which names exist; then pin the given ids of those, giving every type a slot.
"${AAPT[@]}" "${RES[@]}" -J $T/r-first --output-text-symbols $T/r-first
python3 - $T/r-first/R.txt $T/res-public/values/public.xml "${RES[@]}" $GIVEN <<'EOF'
import glob, re, sys
rtxt, out, args = sys.argv[1], sys.argv[2], sys.argv[3:]
dirs = [args[i + 1] for i in range(0, len(args) - 1) if args[i] == '-S']
given = [a for a in args if a.endswith('.java')]
exist = {}
for line in open(rtxt):
    kind, typ, name = line.split()[:3]
    if typ != 'styleable':
        exist.setdefault(typ, []).append(name)
styles = {}
for d in dirs:
    for f in glob.glob(d + '/values*/*.xml'):
        for n in re.findall(r'<style\s+name="([^"]+)"', open(f, encoding='utf-8').read()):
            styles[n.replace('.', '_')] = n
pins, typeslot = {}, {}
for f in given:
    typ = None
    for line in open(f):
        m = re.search(r'class (\w+) \{', line)
        if m:
            typ = m.group(1)
        m = re.search(r'int (\w+) = (\d+);', line)
        if m:
            typeslot[typ] = int(m.group(2)) >> 16 & 0xff
            if m.group(1) in exist.get(typ, ()):
                pins[(typ, m.group(1))] = int(m.group(2))
slots = set(typeslot.values())
free = (s for s in range(2, 0x80) if s not in slots)
for typ, names in exist.items():
    if not any(t == typ for t, n in pins):
        pins[(typ, names[0])] = 0x7f000000 | (typeslot.get(typ) or next(free)) << 16
with open(out, 'w') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (typ, name), i in sorted(pins.items(), key=lambda p: p[1]):
        o.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (typ, styles.get(name, name) if typ == 'style' else name, i))
    o.write('</resources>\n')
EOF

"${AAPT[@]}" -S $T/res-public "${RES[@]}" --output-text-symbols $T -J $T/r-first -F $T/resources.ap_

# Each library's R class holds its own names, with the numbers of the one table.
python3 - $T/R.txt $T/generated-sources/r $T/aar/*/R.txt <<'EOF2'
import os, re, sys
table = {}
for line in open(sys.argv[1]):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    table[(typ, name)] = (kind, value)
for rtxt in sys.argv[3:]:
    if not os.path.getsize(rtxt):
        continue
    manifest = open(os.path.join(os.path.dirname(rtxt), 'AndroidManifest.xml')).read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    if os.path.exists('src/main/java/%s/R.java' % package.replace('.', '/')):
        continue
    classes = {}
    for line in open(rtxt):
        typ, name = line.split()[1:3]
        if (typ, name) not in table:
            continue
        kind, value = table[(typ, name)]
        classes.setdefault(typ, []).append('        public static %s %s = %s;' % (kind, name, value))
    out = os.path.join(sys.argv[2], package.replace('.', '/'))
    os.makedirs(out, exist_ok=True)
    with open(out + '/R.java', 'w') as o:
        o.write('package %s;\n\npublic final class R {\n' % package)
        for typ, fields in classes.items():
            o.write('    public static final class %s {\n%s\n    }\n' % (typ, '\n'.join(fields)))
        o.write('}\n')
EOF2

# The given numbers must be the ones in the table.
python3 - $T/R.txt $T/res-public/values/public.xml <<'EOF'
import re, sys
table = {(t, n): int(i, 16) for _, t, n, i in (l.split(None, 3) for l in open(sys.argv[1])) if t != 'styleable'}
bad = []
for t, n, i in re.findall(r'type="(\w+)" name="([^"]+)" id="0x(\w+)"', open(sys.argv[2]).read()):
    n = n.replace('.', '_')
    if table.get((t, n)) != int(i, 16):
        bad.append('%s/%s' % (t, n))
if bad:
    sys.exit('ids drifted from R.java: ' + ' '.join(bad))
EOF
