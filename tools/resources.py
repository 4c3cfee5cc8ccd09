#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): resources with Debian's aapt (v1).

1. Unpacks every AAR listed in target/aars.txt: classes.jar and libs/*.jar into target/classes,
   res/ into target/aar/<name>/res with the small rewrites aapt v1 needs.
2. Pins every resource that the given R classes name (app, androidx.recyclerview,
   androidx.coordinatorlayout) to its id in a generated public.xml, and declares their ids.
3. Links src/main/res and the libraries' res into target/resources.ap_ and the libraries'
   R classes into target/generated-sources/r (the given R classes stay).
4. aapt v1 wants attr as type 0x01 while the given ids have anim 0x01 and attr 0x03: the two are
   pinned swapped, then swapped back in resources.arsc, the compiled XML and the R classes.
5. Writes Robolectric's test_config.properties.
"""
import io, os, re, shutil, struct, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
base = os.path.dirname(target)
main = os.path.join(base, 'src', 'main')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
GIVEN_R = ['src/main/java/rennotix/android/gns/R.java',
           'src/main/java/androidx/recyclerview/R.java',
           'src/main/java/androidx/coordinatorlayout/R.java']
SKIP_R_PACKAGES = {'androidx.recyclerview', 'androidx.coordinatorlayout'}


def swap_type(value):
    """anim (0x01) and attr (0x03) of package 0x7f trade places."""
    if value >> 24 == 0x7f and (value >> 16) & 0xff in (1, 3):
        return value ^ (2 << 16)
    return value


# ---- 1. AARs ----------------------------------------------------------------------------------
def rewrite_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%)\s*</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return text


classes = os.path.join(target, 'classes')
os.makedirs(classes, exist_ok=True)
libs = []  # (package, res dir)
aars = [p for p in open(os.path.join(target, 'aars.txt')).read().strip().split(os.pathsep) if p]
for aar in sorted(aars):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for entry in names:
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                    for member in jar.namelist():
                        if member.endswith('/') or member.upper().startswith('META-INF/MANIFEST'):
                            continue
                        jar.extract(member, classes)
        package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
        res_dir = os.path.join(target, 'aar', name, 'res')
        has_r = 'R.txt' in names and z.read('R.txt').strip()
        if any(n.startswith('res/') and not n.endswith('/') for n in names):
            shutil.rmtree(res_dir, ignore_errors=True)
            for entry in names:
                if not entry.startswith('res/') or entry.endswith('/'):
                    continue
                out = os.path.join(target, 'aar', name, entry)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                data = z.read(entry)
                if entry.endswith('.xml'):
                    text = data.decode('utf-8')
                    if entry.split('/')[1].startswith('values'):
                        text = rewrite_values(text)
                    else:
                        text = text.replace('"@id/', '"@+id/')
                    data = text.encode('utf-8')
                open(out, 'wb').write(data)
        if has_r:
            libs.append((package, res_dir if os.path.isdir(res_dir) else None))


# ---- 2. Pins ----------------------------------------------------------------------------------
def defined(res_dirs):
    """(type, R name) -> resource name, for every resource the res folders define."""
    found = {}
    tag_type = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}
    for res in res_dirs:
        for folder in os.listdir(res):
            kind = folder.split('-')[0]
            for f in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, f)
                if kind != 'values':
                    found[(kind, f.split('.')[0])] = f.split('.')[0]
                    continue
                text = open(path, encoding='utf-8').read()
                for m in re.finditer(r'<([a-z-]+)\b([^>]*?)\bname="([^"]+)"([^>]*)>', text):
                    tag, attrs, rname = m.group(1), m.group(2) + m.group(4), m.group(3)
                    if tag == 'item':
                        t = re.search(r'type="([^"]+)"', attrs)
                        if not t:
                            continue
                        kind_v = t.group(1)
                    else:
                        kind_v = tag_type.get(tag, tag)
                    if kind_v and not rname.startswith('android:'):
                        found[(kind_v, rname.replace('.', '_'))] = rname
    return found


def given_ids():
    ids = {}
    for path in GIVEN_R:
        kind = None
        for line in open(os.path.join(base, path)):
            m = re.match(r'\s*public static final class (\w+)', line)
            if m:
                kind = m.group(1)
            m = re.match(r'\s*public static int (\w+) = (0x[0-9a-f]+);', line)
            if m and kind != 'styleable':
                ids[(kind, m.group(1))] = int(m.group(2), 16)
    return ids


gen_res = os.path.join(target, 'res-gen')
shutil.rmtree(gen_res, ignore_errors=True)
os.makedirs(os.path.join(gen_res, 'values'))
res_dirs = [os.path.join(main, 'res')] + [r for _, r in libs if r]
names = defined(res_dirs)
ids = given_ids()
with open(os.path.join(gen_res, 'values', 'ids.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, rname in sorted(ids):
        if kind == 'id':
            f.write(f'    <item type="id" name="{rname}"/>\n')
            names[(kind, rname)] = rname
    f.write('</resources>\n')
with open(os.path.join(gen_res, 'values', 'public.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, rname), value in sorted(ids.items(), key=lambda i: i[1]):
        if (kind, rname) in names:
            f.write(f'    <public type="{kind}" name="{names[(kind, rname)]}" id="0x{swap_type(value):08x}"/>\n')
    f.write('</resources>\n')

# ---- 3. Link ----------------------------------------------------------------------------------
gen_src = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(gen_src, ignore_errors=True)
os.makedirs(gen_src)
apk = os.path.join(target, 'resources.ap_')
packages = sorted({p for p, _ in libs} - SKIP_R_PACKAGES)
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(main, 'AndroidManifest.xml'),
           '-I', FRAMEWORK, '-J', gen_src, '-F', apk, '--extra-packages', ':'.join(packages),
           '-S', gen_res] + [a for r in res_dirs for a in ('-S', r)]
if os.path.isdir(os.path.join(main, 'assets')):
    command += ['-A', os.path.join(main, 'assets')]
subprocess.run(command, check=True)
os.remove(os.path.join(gen_src, 'rennotix', 'android', 'gns', 'R.java'))

# ---- 4. Swap anim and attr back -------------------------------------------------------------------
REFERENCES = (0x01, 0x02, 0x07, 0x08)


def patch_value(buf, at):
    if buf[at + 3] in REFERENCES:
        struct.pack_into('<I', buf, at + 4, swap_type(struct.unpack_from('<I', buf, at + 4)[0]))


def patch_id(buf, at):
    struct.pack_into('<I', buf, at, swap_type(struct.unpack_from('<I', buf, at)[0]))


def patch_type_chunk(buf, off):
    header, = struct.unpack_from('<H', buf, off + 2)
    count, start = struct.unpack_from('<II', buf, off + 12)
    for i in range(count):
        entry, = struct.unpack_from('<I', buf, off + header + 4 * i)
        if entry == 0xFFFFFFFF:
            continue
        at = off + start + entry
        size, flags = struct.unpack_from('<HH', buf, at)
        if flags & 1:
            patch_id(buf, at + 8)
            maps, = struct.unpack_from('<I', buf, at + 12)
            for m in range(maps):
                patch_id(buf, at + size + 12 * m)
                patch_value(buf, at + size + 12 * m + 4)
        else:
            patch_value(buf, at + size)


def patch_package(buf):
    header, = struct.unpack_from('<H', buf, 2)
    type_strings, = struct.unpack_from('<I', buf, 268)
    pool_header, = struct.unpack_from('<H', buf, type_strings + 2)
    first, third = type_strings + pool_header, type_strings + pool_header + 8
    a, b = struct.unpack_from('<I', buf, first)[0], struct.unpack_from('<I', buf, third)[0]
    struct.pack_into('<I', buf, first, b)
    struct.pack_into('<I', buf, third, a)
    off, pools, typed, rest = header, b'', [], b''
    while off < len(buf):
        kind, _, size = struct.unpack_from('<HHI', buf, off)
        if kind in (0x0201, 0x0202):
            if buf[off + 8] in (1, 3):
                buf[off + 8] ^= 2
            if kind == 0x0201:
                patch_type_chunk(buf, off)
            typed.append((buf[off + 8], len(typed), bytes(buf[off:off + size])))
        elif kind == 0x0001:
            pools += bytes(buf[off:off + size])
        else:
            rest += bytes(buf[off:off + size])
        off += size
    return bytes(buf[:header]) + pools + b''.join(c for _, _, c in sorted(typed)) + rest


def patch_arsc(data):
    buf = bytearray(data)
    header, = struct.unpack_from('<H', buf, 2)
    out, off = bytes(buf[:header]), header
    while off < len(buf):
        kind, _, size = struct.unpack_from('<HHI', buf, off)
        chunk = bytearray(buf[off:off + size])
        out += patch_package(chunk) if kind == 0x0200 else bytes(chunk)
        off += size
    return out


def patch_xml(data):
    buf = bytearray(data)
    if len(buf) < 8 or struct.unpack_from('<H', buf, 0)[0] != 0x0003:
        return data
    off = struct.unpack_from('<H', buf, 2)[0]
    while off < len(buf):
        kind, header, size = struct.unpack_from('<HHI', buf, off)
        if kind == 0x0180:
            for i in range((size - header) // 4):
                patch_id(buf, off + header + 4 * i)
        elif kind == 0x0102:
            start, width, count = struct.unpack_from('<HHH', buf, off + header + 8)
            for i in range(count):
                patch_value(buf, off + header + start + i * width + 12)
        elif kind == 0x0104:
            patch_value(buf, off + header + 4)
        off += size
    return bytes(buf)


patched = apk + '.tmp'
with zipfile.ZipFile(apk) as src, zipfile.ZipFile(patched, 'w') as out:
    for info in src.infolist():
        data = src.read(info.filename)
        if info.filename == 'resources.arsc':
            data = patch_arsc(data)
        elif info.filename.endswith('.xml'):
            data = patch_xml(data)
        out.writestr(info, data)
os.replace(patched, apk)

for folder, _, files in os.walk(gen_src):
    for f in files:
        path = os.path.join(folder, f)
        text = re.sub(r'0x7f0([13])([0-9a-f]{4})', lambda m: '0x7f0%d%s' % (4 - int(m.group(1)), m.group(2)),
                      open(path).read())
        open(path, 'w').write(text)

# ---- 5. Robolectric ---------------------------------------------------------------------------
config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write(f'android_resource_apk={apk}\n'
            f'android_merged_manifest={os.path.join(main, "AndroidManifest.xml")}\n'
            f'android_merged_assets={os.path.join(main, "assets")}\n'
            'android_custom_package=rennotix.android.gns\n')
