#!/usr/bin/env bash
# Starts the program: the database if needed, then form.MainMDI with the
# project's classes and resources on the JVM's own class path.
set -euo pipefail
cd "$(dirname "$0")/.."
scripts/db.sh
mvn -B -q process-classes dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -cp "target/classes:$(cat target/classpath.txt)" form.MainMDI "$@"
