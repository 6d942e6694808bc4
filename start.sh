#!/bin/bash
# Starts one of the programs against the database stand-in:
#   bash start.sh login      - the login program (anywhere/LoginDialog)
#   bash start.sh restore    - the logical-restore program (bkrs/ui/RestoreMain)
#   bash start.sh register   - the connection smoke test (LoginRegister, reads ./DBConfiger.txt)
#   bash start.sh <main class> [args]
set -euo pipefail
export LC_ALL=C.UTF-8  # the tools' prompts are read in the platform encoding
cd "$(dirname "$0")"
case "${1:-login}" in
  login) main=com.fenvevo.anywhere.LoginDialog ;;
  restore) main=com.fenvevo.bkrs.ui.RestoreMain ;;
  register) main=com.fenvevo.anywhere.LoginRegister ;;
  *) main=$1 ;;
esac
[ $# -gt 0 ] && shift
mvn -q -B -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
bash stubs/db/start.sh
export PATH="$PWD/stubs/bin:$PATH"
export SZ_OSCAR_HOME="${SZ_OSCAR_HOME:-$PWD/stubs/home}"  # install home: register files, agent.conf
mkdir -p "$SZ_OSCAR_HOME/ocommon"
exec java --add-exports java.desktop/sun.awt=ALL-UNNAMED -cp "target/classes:$(cat target/cp.txt)" "$main" "$@"
