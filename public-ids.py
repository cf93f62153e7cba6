#!/usr/bin/env python3
"""Writes res/values/public.xml and res/values/ids.xml so that aapt gives each resource the number
that the first commit's R tables (kept in pending/) give it.

  public-ids.py <R tables dir> <app res dir> <out values dir> <other res dir>...

Only resources that the app's res/ or an AAR's res/ defines are pinned (aapt refuses a public symbol
that nothing defines). Where the tables disagree on a name, the number most tables give wins; a
number whose type byte differs from the one its type has in most tables is left to aapt.
"""
import collections
import os
import re
import sys

TYPES = ('anim', 'animator', 'array', 'attr', 'bool', 'color', 'dimen', 'drawable', 'font', 'id',
         'integer', 'interpolator', 'layout', 'menu', 'mipmap', 'plurals', 'raw', 'string', 'style', 'xml')
FIELD = re.compile(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)')


def read_tables(root):
    votes = collections.defaultdict(collections.Counter)  # (type, name) -> id -> tables
    for d, _, files in os.walk(root):
        for f in files:
            m = re.match(r'R(\$(\w+))?(\.\d+)?\.java$', f)
            if not m:
                continue
            typ = m.group(2)
            for line in open(os.path.join(d, f), encoding='utf-8'):
                nested = re.search(r'static final class (\w+)', line)
                if nested:
                    typ = nested.group(1)
                field = FIELD.search(line)
                if field and typ in TYPES:
                    votes[(typ, field.group(1))][int(field.group(2), 0)] += 1
    type_byte = collections.defaultdict(collections.Counter)
    for (typ, _), ids in votes.items():
        for i, n in ids.items():
            type_byte[typ][(i >> 16) & 0xff] += n
    pins, taken = {}, {}
    for key in sorted(votes, key=lambda k: -max(votes[k].values())):
        typ = key[0]
        best = type_byte[typ].most_common(1)[0][0]
        for i, _ in votes[key].most_common():
            if (i >> 16) & 0xff == best and i not in taken:
                pins[key] = taken[i] = i
                break
    return pins


def res_name(file_name):
    return file_name.split('.')[0]


def defined(res_dirs):
    """(type, name) defined in these res dirs, and the ids that a values file declares."""
    found, value_ids = {}, set()
    for res in res_dirs:
        if not os.path.isdir(res):
            continue
        for sub in os.listdir(res):
            typ = sub.split('-')[0]
            path = os.path.join(res, sub)
            for f in os.listdir(path):
                if not f.endswith('.xml') and typ == 'values':
                    continue
                full = os.path.join(path, f)
                if typ == 'values':
                    if f in ('public.xml', 'ids.xml') and res == res_dirs[0]:
                        continue
                    text = open(full, encoding='utf-8', errors='replace').read()
                    for tag, name in re.findall(r'<(\w[\w-]*)\b[^>]*?\bname="([^"]+)"', text):
                        item_type = None
                        if tag == 'item':
                            m = re.search(r'<item\b[^>]*\btype="(\w+)"[^>]*\bname="%s"|<item\b[^>]*\bname="%s"[^>]*\btype="(\w+)"'
                                          % (re.escape(name), re.escape(name)), text)
                            item_type = m and (m.group(1) or m.group(2))
                        t = item_type or {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                        if t in TYPES:
                            found[(t, name.replace('.', '_'))] = name
                            if t == 'id':
                                value_ids.add(name)
                elif typ in TYPES:
                    found[(typ, res_name(f))] = res_name(f)
                    if f.endswith('.xml'):
                        text = open(full, encoding='utf-8', errors='replace').read()
                        found.update((('id', n), n) for n in re.findall(r'"@\+id/(\w+)"', text))
    return found, value_ids


def main(tables, app_res, out, *others):
    pins = read_tables(tables)
    found, value_ids = defined([app_res, *others])
    # attr stays unpinned: aapt v1 requires attr to be the package's first type ("First type is not
    # attr!"), while the tables number it 0x04; code reads attrs through R.styleable only.
    public = sorted((k, v) for k, v in pins.items() if k in found and k[0] != 'attr')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'public.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by public-ids.py from the first '
                'commit\'s R tables: do not edit -->\n<resources>\n')
        for (typ, name), i in public:
            f.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (typ, found[(typ, name)], i))
        f.write('</resources>\n')
    with open(os.path.join(out, 'ids.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by public-ids.py: aapt wants a pinned id '
                'declared in values -->\n<resources>\n')
        for (typ, name), _ in public:
            if typ == 'id' and name not in value_ids:
                f.write('    <item type="id" name="%s" />\n' % name)
        f.write('</resources>\n')


if __name__ == '__main__':
    main(*sys.argv[1:])
