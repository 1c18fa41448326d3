#!/usr/bin/env bash
# Compiles the whole tree (src/main/java with stubs/ and aapt's R) and prints every error that remains:
# kotlinc's over the Kotlin files, then javac's over the Java files (against what Kotlin could build).
# Not run by CI. Usage: bash scripts/whole-tree.sh [errors-file]
cd "$(dirname "$0")/.."
out=${1:-target/whole-tree-errors.txt}
mkdir -p target
mvn -B -q -Pwhole compile > target/whole-tree-maven.log 2>&1
status=$?
grep -E '^\[ERROR\] (file:|/)' target/whole-tree-maven.log | sed 's#^\[ERROR\] ##; s#file://##' > "$out"
if [ $status -ne 0 ] && ! grep -q '\.java:\[' "$out"; then
  # Kotlin failed, so Maven never reached javac: run javac over the Java files alone
  mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt > /dev/null
  find src/main/java stubs target/generated-sources/r -name '*.java' ! -name 'R$drawable.java' > target/java-files.txt 2>/dev/null
  mkdir -p target/whole-tree-classes
  javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -proc:none -d target/whole-tree-classes \
    -cp "target/classes:$(cat target/classpath.txt)" @target/java-files.txt 2>&1 \
    | grep -E '\.java:[0-9]+: error' >> "$out"
fi
echo "kotlin errors: $(grep -c '\.kt:' "$out")  java errors: $(grep -c '\.java:' "$out")  (in $out)"
