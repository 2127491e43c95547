#!/usr/bin/env bash
# Starts GreenMail standalone on localhost (SMTP 3025, IMAP 3143) if it is not running.
set -euo pipefail
cd "$(dirname "$0")/.."
if (exec 3<>/dev/tcp/127.0.0.1/3025) 2>/dev/null; then exit 0; fi
jar=target/greenmail/greenmail-standalone.jar
if [ ! -f "$jar" ]; then
    mvn -B -q dependency:copy -Dartifact=com.icegreen:greenmail-standalone:1.6.15 \
        -DoutputDirectory=target/greenmail -Dmdep.stripVersion=true
fi
nohup java -Dgreenmail.setup.test.smtp -Dgreenmail.setup.test.imap -Dgreenmail.hostname=127.0.0.1 \
    -Dgreenmail.auth.disabled -jar "$jar" > target/greenmail/greenmail.log 2>&1 &
for i in $(seq 30); do (exec 3<>/dev/tcp/127.0.0.1/3025) 2>/dev/null && exit 0; sleep 1; done
echo "GreenMail did not start" >&2; exit 1
