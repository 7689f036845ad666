#!/bin/bash
# Starts the app: the server replacement and the launcher activity, under Robolectric (the app's host here).
set -e
cd "$(dirname "$0")/.."
bash tools/test.sh -Dtest=StartApp 2>&1 | grep -E "^(Launcher|WebView loaded|Toast):"
