#!/usr/bin/env bash
# Lists the files of src/main/java that do not compile yet (pom <exclude> form), against the
# libraries, the generated R and stubs/java. Usage: tools/compile-set.sh [BUILD_DIR]
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="${1:-$base/target}"
cd "$base"
mvn -q -B --no-transfer-progress -Dbuild.dir="$t" generate-sources dependency:build-classpath -Dmdep.outputFile="$t/cp.txt" >&2
keep=(--keep "$t/generated-sources/r")
[ -n "$(find stubs/java -name '*.java' 2>/dev/null | head -1)" ] && keep+=(--keep stubs/java)
../shared/compile-set --cp "$(cat "$t/cp.txt"):$t/aar-classes" "${keep[@]}" src/main/java
