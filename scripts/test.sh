#!/usr/bin/env bash
# Builds the program and runs all tests: database, GreenMail (SMTP on 3025,
# IMAP on 3143), CUPS with cups-pdf as the default printer, and Maven under a
# virtual display.
set -euo pipefail
cd "$(dirname "$0")/.."
scripts/db.sh --fresh
scripts/greenmail.sh
scripts/printer.sh
xvfb-run -a -s "-screen 0 1280x1024x24" mvn -B verify "$@"
