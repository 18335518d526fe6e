"""Rewrites the unpacked AARs' res/ so that Debian's aapt (v1) links them: <id> tags as items,
no format= on android: attrs inside declare-styleable, and each layout's @+id declared up front."""
import re, sys, pathlib
ID = re.compile(r'<id\s+name="([^"]+)"\s*/>'); ID2 = re.compile(r'<id\s+name="([^"]+)"\s*>\s*</id>')
F1 = re.compile(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"'); F2 = re.compile(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"')
for root in sys.argv[1:]:
    for f in pathlib.Path(root).glob('values*/*.xml'):
        t = f.read_text(encoding='utf-8'); o = t
        t = ID.sub(r'<item type="id" name="\1"/>', t); t = ID2.sub(r'<item type="id" name="\1"/>', t)
        t = F1.sub(r'<attr name="\1"', t); t = F2.sub(r'<attr name="\1"', t)
        if t != o: f.write_text(t, encoding='utf-8')
    ids = set()
    for f in pathlib.Path(root).glob('*/*.xml'):
        if not f.parent.name.startswith('values'):
            ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', f.read_text(encoding='utf-8', errors='replace')))
    if ids:
        d = pathlib.Path(root, 'values'); d.mkdir(exist_ok=True)
        d.joinpath('aapt1_ids.xml').write_text('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
            ''.join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n', encoding='utf-8')
