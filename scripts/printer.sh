#!/usr/bin/env bash
# Starts CUPS on this machine with cups-pdf as the default printer (jobs land
# as PDF files in ~/PDF), standing in for the printers the program prints to.
set -euo pipefail
[ -x /usr/sbin/cupsd ] || { echo "CUPS is not installed: printing is not available" >&2; exit 0; }
if ! lpstat -r 2>/dev/null | grep -q "is running"; then
    /usr/sbin/cupsd
    for i in $(seq 30); do lpstat -r 2>/dev/null | grep -q "is running" && break; sleep 1; done
fi
if ! lpstat -d 2>/dev/null | grep -q ": PDF"; then
    lpadmin -p PDF -v cups-pdf:/ -m lsb/usr/cups-pdf/CUPS-PDF_opt.ppd -E
    lpadmin -d PDF
fi
