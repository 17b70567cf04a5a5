#!/bin/sh
# Builds the stand-in native library "main" (libmain.so) for this machine (x86_64 or Arm) into
# the folder given: build.sh OUTPUT_DIR. Needs gcc and a JDK (JAVA_HOME, or javac on the PATH).
set -e
out="${1:?usage: build.sh OUTPUT_DIR}"
here="$(cd "$(dirname "$0")" && pwd)"
if [ -z "$JAVA_HOME" ]; then
    JAVA_HOME="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
fi
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -Wno-unused-parameter \
    -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$out/libmain.so" "$here/main.c" -lm
