#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: each resource that res/ defines is pinned to the number
that the hand-written R classes give it (air/DragonEmpire/R.java, com/calrolin/lib/R.java).
Resources that they don't name are left for aapt to number. aapt reads public.xml before the
layouts, so the layouts' ids are declared in values/ids.xml too. Run it after adding resources."""
import glob, os, re

root = os.path.dirname(os.path.abspath(__file__))
java, res = root + '/src/main/java/', root + '/src/main/res/'
numbers = {}
for path in [java + 'com/calrolin/lib/R.java', java + 'air/DragonEmpire/R.java']:
    kind = None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'class (\w+) \{', line)
        if m:
            kind = m.group(1)
        m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-f]+)', line)
        if m and kind:
            numbers.setdefault((kind, m.group(1)), m.group(2))

defined = set()
for path in glob.glob(res + '*/*.xml'):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    text = open(path, encoding='utf-8').read()
    if folder != 'values':
        defined.add((folder, os.path.splitext(os.path.basename(path))[0]))
    for name in re.findall(r'@\+id/(\w+)', text) if folder != 'values' else []:
        defined.add(('id', name))
    for kind, name in re.findall(r'<(string|integer|style|plurals|color|array|string-array)\s+name="([\w.]+)"', text):
        defined.add(({'string-array': 'array'}.get(kind, kind), name))
for path in glob.glob(res + 'drawable*/*.*'):
    defined.add(('drawable', os.path.splitext(os.path.basename(path))[0]))

ids = sorted(name for kind, name in defined if kind == 'id')
open(res + 'values/ids.xml', 'w').write('\n'.join(['<?xml version="1.0" encoding="utf-8"?>',
    '<!-- Written by pin-resource-ids.py: the ids that the layouts name. -->', '<resources>']
    + ['    <item type="id" name="%s" />' % name for name in ids] + ['</resources>', '']))

lines = ['<?xml version="1.0" encoding="utf-8"?>',
         '<!-- Written by pin-resource-ids.py: each resource keeps the number that the hand-written R',
         '     classes (air/DragonEmpire/R.java, com/calrolin/lib/R.java) give it. -->', '<resources>']
for kind, name in sorted(defined):
    if (kind, name) in numbers:
        lines.append('    <public type="%s" name="%s" id="%s" />' % (kind, name, numbers[(kind, name)]))
open(res + 'values/public.xml', 'w').write('\n'.join(lines + ['</resources>', '']))
