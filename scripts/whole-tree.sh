#!/usr/bin/env bash
# Compiles the whole tree (src/main/java with stubs/ and aapt's R) and prints every error that remains:
# kotlinc's over the Kotlin files, then javac's over the Java files (against what Kotlin could build).
# Not run by CI. Usage: bash scripts/whole-tree.sh [errors-file]; BUILD_DIR=dir picks another build folder.
cd "$(dirname "$0")/.."
build=${BUILD_DIR:-target}
mkdir -p "$build"
build=$(cd "$build" && pwd)
out=${1:-$build/whole-tree-errors.txt}
mvn -B -q -Pwhole -Dbuild.dir="$build" compile > "$build/whole-tree-maven.log" 2>&1
status=$?
grep -E '^\[ERROR\] (file:|/)' "$build/whole-tree-maven.log" | sed 's#^\[ERROR\] ##; s#file://##' > "$out"
if [ $status -ne 0 ] && ! grep -q '\.java:\[' "$out"; then
  # Kotlin failed, so Maven never reached javac: run javac over the Java files alone
  mvn -B -q dependency:build-classpath -Dbuild.dir="$build" -Dmdep.outputFile="$build/classpath.txt" > /dev/null
  find src/main/java stubs "$build/generated-sources/r" -name '*.java' ! -name 'R$drawable.java' > "$build/java-files.txt" 2>/dev/null
  mkdir -p "$build/whole-tree-classes"
  javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -d "$build/whole-tree-classes" \
    -cp "$build/classes:$(cat "$build/classpath.txt")" @"$build/java-files.txt" > "$build/javac.log" 2>&1
  grep -E '\.java:[0-9]+: error' "$build/javac.log" >> "$out"
fi
echo "kotlin errors: $(grep -c '\.kt:' "$out")  java errors: $(grep -c '\.java:' "$out")  (in $out)"
