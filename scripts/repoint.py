#!/usr/bin/env python3
"""Points the code at one home for a class that the first commit names under several packages.
Each line of scripts/repoint/*.tsv is `old.package.Name<TAB>new.package.Name`; every file of
src/main/java that names the old one (import or full name) is rewritten to the new one, and a
file in the old package that uses the simple name gets an import. Idempotent.
Run: python3 scripts/repoint.py"""
import glob, os, re

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
moves = {}
for tsv in sorted(glob.glob(os.path.join(root, "scripts/repoint/*.tsv"))):
    for line in open(tsv, encoding="utf-8"):
        line = line.strip()
        if line and not line.startswith("#"):
            old, new = line.split("\t")
            moves[old] = new
for dp, _, fs in os.walk(os.path.join(root, "src/main/java")):
    for f in fs:
        if not f.endswith(".java"):
            continue
        path = os.path.join(dp, f)
        text = src = open(path, encoding="utf-8").read()
        pkg = re.search(r"^package\s+([\w.]+);", text, re.M)
        pkg = pkg.group(1) if pkg else ""
        for old, new in moves.items():
            text = re.sub(r"(?<![\w.])" + re.escape(old) + r"(?!\w)", new, text)
            opkg, name = old.rsplit(".", 1)
            npkg = new.rsplit(".", 1)[0]
            if pkg == opkg and npkg != pkg and f != name + ".java" \
                    and re.search(r"(?<![\w.])" + name + r"\b", text) and "import " + new + ";" not in text:
                text = re.sub(r"^(package\s+[\w.]+;\n)", r"\1\nimport " + new + ";\n", text, count=1, flags=re.M)
        if text != src:
            open(path, "w", encoding="utf-8").write(text)
