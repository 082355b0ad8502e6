#!/usr/bin/env python3
"""Finds the compile set: every file of src/main/java that compiles against the libraries, stubs/
and the R classes once the files that don't compile are left out (repeated until nothing fails),
and writes the left-out files into pom.xml between the compile-set markers.
Run after `mvn generate-sources`: python3 scripts/compile-set.py"""
import os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt",
                "-Dmdep.includeScope=compile"], check=True, stdout=subprocess.DEVNULL)
cp = open("target/cp.txt").read().strip() + ":target/classes"


def walk(d):
    for dp, _, fs in os.walk(d):
        for f in fs:
            if f.endswith(".java"):
                yield os.path.join(dp, f)


main = sorted(walk("src/main/java"))
fixed = list(walk("target/generated-sources/r")) + list(walk("stubs/java"))
out = tempfile.mkdtemp()
left = set()
while True:
    files = [p for p in main if p not in left] + fixed
    with open("target/files.txt", "w") as f:
        f.write("\n".join(files))
    r = subprocess.run(["javac", "-J-Xmx3g", "-d", out, "-cp", cp, "-sourcepath", "", "-proc:none",
                        "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "1000000", "-implicit:none",
                        "@target/files.txt"], capture_output=True, text=True)
    bad = set(m.group(1) for m in re.finditer(r"^(\S+\.java):\d+: error", r.stdout + r.stderr, re.M))
    bad = {os.path.relpath(b) for b in bad}
    print(f"{len(files)} files, {len(bad)} with errors", file=sys.stderr)
    if not bad:
        break
    if bad - set(main):
        print(r.stderr[:5000], file=sys.stderr)
        sys.exit("errors outside src/main/java: " + ", ".join(sorted(bad - set(main))[:20]))
    left |= bad

pom = open("pom.xml").read()
lines = "".join(f"                        <exclude>{os.path.relpath(p, 'src/main/java')}</exclude>\n"
                for p in sorted(left))
pom = re.sub(r"(<!-- compile-set:begin -->\n).*?(\s*<!-- compile-set:end -->)",
             lambda m: m.group(1) + lines.rstrip("\n") + m.group(2), pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(f"{len(main) - len(left)} of {len(main)} files compile; {len(left)} left out", file=sys.stderr)
