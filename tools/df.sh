#!/bin/bash
# Free-space listing for UniverFileManager.generateDiskInfo, which reads /tmp/dir.txt.
df -k > /tmp/dir.txt
