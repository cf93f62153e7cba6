package com.ralbetec.jalnoren.base.config
